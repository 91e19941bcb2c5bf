/*
 * One debt burden ratio row: proposed installment and count figures, operating profit, the ratio
 * value and its option string.
 */
package com.miterex.corporate.debtBurdenRatioUpdated;

import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;

@Data
public class DebtBurdenRatioUpdatedChild {

    private Integer id;
    private double instProposed;
    private double cntProposed;
    private double operatingProfit;
    private double dbr;
    private String dbrOption;
    private GeneralInfo generalInfo;
}
