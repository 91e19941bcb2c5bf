/*
 * Carries one corporate entity's key financial ratios between the web layer and the remote
 * service, each ratio held as text in a current-year and projected-year pair. Lombok generates
 * accessors, equality and toString, and equality ignores fields inherited from BaseInfo.
 */
package com.miterex.corporate.financialInformationKeyRatios;

import com.miterex.base.BaseInfo;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class FinancialInformationKeyRatiosDto extends BaseInfo {
    private Long id;
    private String currentYear;
    private String projectedYear;
    private String debtEquityCurrentYear;
    private String debtEquityProjectedYear;
    private String currentRatioCurrentYear;
    private String currentRatioProjectedYear;
    private String operatingProfitMarginCurrentYear;
    private String operatingProfitMarginProjectedYear;
    private String debtServiceCoverageCurrentYear;
    private String debtServiceCoverageProjectedYear;
    private String returnEquityCurrentYear;
    private String returnEquityProjectedYear;
    private String corporateId;
}
