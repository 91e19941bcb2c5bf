/*
 * Lombok-generated data holder, sent as JSON between the liabilities controller and the retail
 * API; a null liabilityId marks a new record, and the amounts are kept as strings.
 */
package com.miterex.retail.customerinforetail.balanceSheet.Liabilities;

import com.miterex.base.BaseInfo;
import com.miterex.retail.GeneralInfo.LoanGeneralInfoDTO;
import lombok.Data;

@Data
public class Liabilities extends BaseInfo {

    private Long liabilityId;
    private String bankLoan; //Bank Loan
    private String personalLoan; //Personal Loan
    private String otherLiability; //Other Liability
    private String netWorth; //Net Worth
    private String totalLiabilities; //Total Liabilities
    private int applicantNumber;
    private LoanGeneralInfoDTO generalInfo;

}
