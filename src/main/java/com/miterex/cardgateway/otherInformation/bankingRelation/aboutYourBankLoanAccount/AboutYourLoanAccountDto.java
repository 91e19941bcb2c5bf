/*
 * Carries one customer's bank loan account between the client and the card service. Unknown JSON
 * properties are ignored and the amounts are held as strings. The audit fields set by the
 * controller come from BaseInfo.
 */
package com.miterex.cardgateway.otherInformation.bankingRelation.aboutYourBankLoanAccount;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.miterex.base.BaseInfo;
import lombok.Data;

@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class AboutYourLoanAccountDto extends BaseInfo {

    private Long bankLoanAccId;
    private Long customerId;
    private String bankLoanAccBankName;
    private String bankLoanAccName;
    private String loanAccType;
    private String loanAccNo;
    private String loanAccDisbAmt;
    private String loanAccInstlmntAmt;
    private String outStandingAmount;
}
