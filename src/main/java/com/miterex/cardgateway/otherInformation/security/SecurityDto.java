/*
 * Data object exchanged with the card service for a customer's security text; unknown JSON fields
 * are ignored when it is read.
 */
package com.miterex.cardgateway.otherInformation.security;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.miterex.base.BaseInfo;
import lombok.Data;

import javax.validation.constraints.Size;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class SecurityDto extends BaseInfo{



    private Long securityId;
    private Long customerId;
    private Long cardId;
    @Size(max = 2000000)
    private String securityText;
}
