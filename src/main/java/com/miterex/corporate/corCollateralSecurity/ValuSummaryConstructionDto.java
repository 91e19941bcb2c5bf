/*
 * Lombok-generated data holder for one construction row of a valuation summary, carrying name,
 * decimal, market and forced rate and value as strings.
 */
package com.miterex.corporate.corCollateralSecurity;

import lombok.Data;

@Data
public class ValuSummaryConstructionDto {
    private Long id;
    private String constrName;
    private String constrDecimal;
    private String constrMarkRate;
    private String constrMarkValue;
    private String constrForcedRate;
    private String constrForcedValue;
    private String title;
    private String corporateId;
}
