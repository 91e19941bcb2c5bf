/*
 * Holds one row with a previous value, valuation date, title and corporate id, all stored as
 * strings.
 */
package com.miterex.corporate.corCollateralSecurity;

import lombok.Data;

@Data
public class ValuSumDateValueDto {
    private Long id;
    private String previousValue;
    private String valuationDate;
    private String title;
    private String corporateId;
}
