/*
 * Carries one risk-and-mitigation entry linked to a corporate. Through Lombok, equality compares
 * only these four fields and ignores the audit fields inherited from BaseInfo.
 */
package com.miterex.corporate.riskAndMitigation;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = false)
@Data
public class RiskAndMitigationDto extends BaseInfo {
    private Long id;
    private String enterprise;
    private String mitigation;
    private GeneralInfo generalInfo;

}
