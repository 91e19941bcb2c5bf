/*
 * One applicant's expenditure figures for a cash-flow analysis, exchanged as JSON with the retail
 * service.
 */
package com.miterex.retail.customerinforetail.cashFlowAnalysis.expenditure;

import com.miterex.base.BaseInfo;
import com.miterex.retail.GeneralInfo.LoanGeneralInfoDTO;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class CashFlowExpense extends BaseInfo {

    /**
     * Null marks a new record, so save stamps creation rather than modification fields.
     */
    private Long expenseId;
    private String loanServicing ;
    private String familyMaintenance;
    private String monthlyBills;
    private String otherExpense;
    private String totalExpense;

    private int applicantNumber;

    private LoanGeneralInfoDTO generalInfo;

}
