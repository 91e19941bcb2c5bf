/*
 * Payload for one exception-card record; Lombok generates its accessors, and JSON reading ignores
 * properties that are not declared here.
 */
package com.miterex.cardgateway.otherInformation.exceptionCard;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.miterex.base.BaseInfo;
import lombok.Data;

import javax.validation.constraints.Size;

@JsonIgnoreProperties(ignoreUnknown = true)

@Data
public class ExceptionCardDto extends BaseInfo {
    private Long exceptionCardId;
    private Long customerId;
    private Long cardId;
    /**
     * The size limit only applies where bean validation runs, and neither handler in this document
     * requests validation.
     */
    @Size(max = 2000000)
    private String exceptionCardText;
}
