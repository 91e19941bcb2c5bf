/*
 * Lombok-generated data holder for one land row of a valuation summary, carrying name, decimal,
 * market and forced rate and value as strings.
 */
package com.miterex.corporate.corCollateralSecurity;

import lombok.Data;

@Data
public class ValuSummaryLandDto {
    private Long id;
    private String landName;
    private String landDecimal;
    private String landMarkRate;
    private String landMarkValue;
    private String landForcedRate;
    private String landForcedValue;
    private String title;
    private String corporateId;
}
