/*
 * Carries a limited company's fixed-asset figures as strings, each for the current year and a
 * projected year: total fixed assets, the land and building deduction, and the net position.
 */
package com.miterex.corporate.fixedAssetsCompanyFirm;

import com.miterex.base.BaseInfo;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@EqualsAndHashCode(callSuper = false)
@ToString
@Getter
@Setter
public class CapitalLimitedCompanyDto extends BaseInfo{

    private Long id;
    private String totalFixedAssetsCurrentYear;
    private String totalFixedAssetsProjectedYear;
    private String lessLandBuildingCurrentYear;
    private String lessLandBuildingProjectedYear;
    private String netPositionCurrentYear;
    private String netPositionProjectedYear;
    /**
     * Unlike the numeric id, this is kept as a string.
     */
    private String corporateId;
}
