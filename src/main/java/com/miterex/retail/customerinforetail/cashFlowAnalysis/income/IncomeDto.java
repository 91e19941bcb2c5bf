/*
 * Income figures for one applicant in a cash-flow analysis, sent to and returned by the retail
 * service as JSON.
 */
package com.miterex.retail.customerinforetail.cashFlowAnalysis.income;

import com.miterex.base.BaseInfo;
import com.miterex.retail.GeneralInfo.LoanGeneralInfoDTO;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class IncomeDto extends BaseInfo {

    /**
     * When null, save treats the record as new and sets creation audit fields.
     */
    private Long incomeId;
    private String salary;
    private String bonus;
    private String rentalIncome;
    private String investIncome;
    private String otherIncome;
    private String totalIncome;

    private int applicantNumber;

    private LoanGeneralInfoDTO generalInfo;

}
