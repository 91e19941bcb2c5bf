/*
 * Holds one industry analysis record linked to a GeneralInfo; audit fields come from BaseInfo, and
 * Lombok generates accessors plus empty and all-field constructors.
 */
package com.miterex.corporate.industryAnalysis;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class IndustryAnalysis extends BaseInfo {

    private Long id;
    private String industryPosition;
    private String positionOfEnterprise;
    private GeneralInfo generalInfo;
}
