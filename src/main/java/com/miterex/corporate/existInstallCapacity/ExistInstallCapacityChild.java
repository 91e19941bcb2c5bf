/*
 * One product row under ExistInstallCapacity, giving production and actual quantity and value as
 * text.
 */
package com.miterex.corporate.existInstallCapacity;

import lombok.Data;

@Data
public class ExistInstallCapacityChild {
    private Long id;
    private String product;
    private String productionQuantity;
    private String productionValue;
    private String actualQuantity;
    private String actualValue;
    private String remarks;
    private String fetchType;  //id-product
    private String corporateId;
}
