/*
 * Holds one construction valuation that is sent to and received from the corporate service as
 * JSON. The accessors are generated by Lombok, and the audit setters the controller calls are
 * inherited from BaseInfo.
 */
package com.miterex.corporate.valuationConstruction;

import com.miterex.base.BaseInfo;

import lombok.Data;

@Data
public class ValuationConstructionDto extends BaseInfo{

    /**
     * The controllers treat a null id as a new record.
     */
    private Long id;
    
    private String estimatedReproduction;
    private String accruedDescription;
    private String physicalDescription;
    private String functionDescription;
    private String externalEconomicDescription;
    private String totalDescription;
    private String valueOfTheConstruction;
    private String construcMarkValue;
    private String construcForcedValue;
    private String title;
    private String corporateId;
}
