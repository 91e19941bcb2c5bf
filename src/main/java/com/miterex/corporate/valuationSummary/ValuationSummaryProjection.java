/*
 * Holds one row of valuation summary data bound from the corporate service's JSON. Lombok
 * generates the accessors and both constructors that the binding uses.
 */
package com.miterex.corporate.valuationSummary;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class ValuationSummaryProjection {
    private String natureOfCollSecurity;
    private String ownerOfTheProperty;
    private String relationshipOfTheOwner;
    private String natureOfLand;
    private Double areaOfLand;
    private Double areaOfBuilding;
    private Double marketValue;
    private Double forcedSaleValue;
}
