/*
 * Data holder whose Lombok @Data accessors, equals, hashCode and toString cover six double
 * figures, an id and a GeneralInfo link.
 */
package com.miterex.corporate.assessmentOfCreditUpdated;

import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;

@Data
public class ServiceEntityChild {
    private Integer id;
    private double totalCostGoods;
    private double tiedUpPeriod;
    private double receivablePeriod;
    private double accPayable;
    private double totalOtherEx;
    private double serviceWC;
    /**
     * Included in the generated equals and hashCode, so those calls also depend on GeneralInfo's
     * own.
     */
    private GeneralInfo generalInfo;
}
