/*
 * Holds one company's financial ratios and day counts for a given year and audit status, as posted
 * to and read back from the corporate service.
 */
package com.miterex.corporate.financialstatement;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class FinancialIndicator extends BaseInfo {
    private Long id;
    private double workingCapital;
    private double currentRatio;
    private double quickRatio;
    private double debtServiceCov;
    private double grossProfitMar;
    private double netProfitMar;
    private double retrnEquity;
    private double retrnAssets;
    private double inventoryRurnoverDays;
    private double avgCollPeriodDays;
    private double payblTurnOverDays;
    private String year;
    private String auditedStatus;

    private GeneralInfo generalInfo;
}
