/*
 * Lombok-generated data holder for one debt burden record: two proposed loan figures, operating
 * profit, the ratio, and its corporate record.
 */
package com.miterex.corporate.debtburdenratio;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;

@Data
public class DebtBurdenRatio extends BaseInfo {
    private Integer id;
    private double instProposed;
    private double contiProposed;
    private double operatingProfit;
    private double dbr;
    private GeneralInfo generalInfo;
}
