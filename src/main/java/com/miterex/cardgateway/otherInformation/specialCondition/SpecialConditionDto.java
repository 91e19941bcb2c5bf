/*
 * Carries one special condition between the browser and the card service: record, customer and
 * card ids plus free text. Audit fields are inherited from BaseInfo, and unknown JSON properties
 * are ignored on read.
 */
package com.miterex.cardgateway.otherInformation.specialCondition;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.miterex.base.BaseInfo;
import lombok.Data;

import javax.validation.constraints.Size;

@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class SpecialConditionDto extends BaseInfo {
    /**
     * Null for a new record; the controller uses this to choose created or modified stamping.
     */
    private Long specialConditionId;
    private Long customerId;
    private Long cardId;

    /**
     * Caps the text at 2,000,000 characters, checked only where bean validation runs on this
     * object.
     */
    @Size(max = 2000000)
    private String specialConditionText;
}
