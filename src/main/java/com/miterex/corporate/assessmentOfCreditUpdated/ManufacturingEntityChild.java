/*
 * Plain data holder; Lombok @Data generates getters, setters, equals, hashCode and toString over
 * nine double figures, an id and a GeneralInfo link.
 */
package com.miterex.corporate.assessmentOfCreditUpdated;

import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;

@Data
public class ManufacturingEntityChild {
    /**
     * Boxed, so it stays null until set, while the doubles default to 0.0.
     */
    private Integer id;
    private double costConsumption;
    private double costYearlyMFG;
    private double costProduction;
    private double avgRawMaterials;
    private double workProcess;
    private double finishedGoods;
    private double receivablePeriod;
    private double accPayable;
    private double wcRequired;
    private GeneralInfo generalInfo;
}
