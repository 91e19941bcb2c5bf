/*
 * Mirrors the service holder field for field, with tradingWC in place of serviceWC; Lombok @Data
 * generates every accessor.
 */
package com.miterex.corporate.assessmentOfCreditUpdated;

import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;

@Data
public class TradingEntityChild {
    /**
     * Null until assigned; the doubles default to 0.0.
     */
    private Integer id;
    private double totalCostGoods;
    private double tiedUpPeriod;
    private double receivablePeriod;
    private double accPayable;
    private double totalOtherEx;
    private double tradingWC;
    private GeneralInfo generalInfo;
}
