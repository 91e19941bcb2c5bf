/*
 * Carries one cash-flow record between the client and the corporate service. It pairs current-year
 * and projected-year figures for operating, financing and investing activities, plus totals, all
 * held as strings. Lombok generates the accessors, and the audit fields come from BaseInfo.
 */
package com.miterex.corporate.financialInformationCashFlow;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class FinancialInformationCashFlowDto extends BaseInfo {

    private Long id;
    private String currentYear;
    private String projectedYear;
    private String cashFlowOperatingActivitiesCurrentYear;
    private String cashFlowOperatingActivitiesProjectedYear;
    private String cashFlowFinancingCurrentYear;
    private String cashFlowFinancingProjectedYear;
    private String cashFlowInvestingActivitiesCurrentYear;
    private String cashFlowInvestingActivitiesProjectedYear;
    private String totalCurrentYear;
    private String totalProjectedYear;
    private String corporateId;

}
