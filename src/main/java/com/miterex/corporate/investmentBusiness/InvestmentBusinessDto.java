/*
 * Investment-business figures for a corporate entity, current and projected amounts, plus
 * inherited audit fields.
 */
package com.miterex.corporate.investmentBusiness;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;

@Data
public class InvestmentBusinessDto  extends BaseInfo {
    private Long id;
    private String currentYearTk;
    private String projectedYearTk;
    private GeneralInfo generalInfo;
}
