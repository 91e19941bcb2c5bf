/*
 * Holds one project's risk rating linked to a corporate, with the three risk values, final score
 * and grade all stored as strings. Equality ignores the audit fields inherited from BaseInfo.
 */
package com.miterex.corporate.riskRatingOfTheProject;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class RiskRatingOfTheProjectDto extends BaseInfo {
    private Long id;
    private String generalRisk;
    private String environmentRisk;
    private String socialRisk;
    private String finalScore;
    private String grade;
    private GeneralInfo generalInfo;
}
