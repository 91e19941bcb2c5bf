/*
 * Carries one land-and-building remarks text with its id, linked to a corporate GeneralInfo
 * record.
 */
package com.miterex.corporate.proposedSecurity.CollateralLandBuild.prolandremarks;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;

@Data
public class ProlandRemarks extends BaseInfo {
    private Long id;
    private String plandRemarks;

    private GeneralInfo generalInfo;
}
