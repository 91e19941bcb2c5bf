/*
 * Holds one credit facility record for a retail customer, with Lombok generating accessors and
 * Jackson mapping it to and from JSON.
 */
package com.miterex.retail.customerinforetail.financialinforetail;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.miterex.base.BaseInfo;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
@JsonIgnoreProperties(ignoreUnknown = true)
public class CreditFacilityDtoRetail extends BaseInfo {

    private Long cfId;
    private Long loanId;
    private String customerId;
    private String financialInsName;
    private String nameOfAcc;
    private String natureOfAdvance;
    /**
     * Limits, balances and amounts are kept as text, so nothing here parses or checks them as
     * numbers.
     */
    private String limits;
    private String validity;
    private String presentBalance;
    private String security;
    private String purposeOfLoan;
    private String statusOfLoan;
    private String exBranchName;
    private String exInterest;
    private String emiOtherBank;
    private String overdueAmount;
    private String accountOrCardNumber;
    private String facilityType;
    private String otherBankLiabilityRemarks;
}
