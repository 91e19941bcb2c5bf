/*
 * Carries one customer's other-information record between the web client and the card service,
 * together with the audit fields inherited from BaseInfo.
 */
package com.miterex.cardgateway.otherInformation.otherInformation;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.miterex.base.BaseInfo;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = false)
@ToString
@JsonIgnoreProperties(ignoreUnknown = true)
public class OtherInformationDto extends BaseInfo {
    /**
     * The controller's save treats a null value here as a new record and fills the created fields.
     */
    private Long otherInformationId;
    private Long customerId;
    private Long cardId;
    private String kyc;
    private String mid;
    private String sbs23;
    private String tc;
    private String annualFee;
    private String specialFacility;
    private String cpvRemarks;
}
