/*
 * Carries one risk analysis: eight nullable component scores, their total, the rating derived from
 * that total, and linked general info; Lombok @Data generates accessors, equals and hashCode.
 */
package com.miterex.corporate.riskAnalysis;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;

@Data
public class RiskAnalysisDto extends BaseInfo {
    private Long id;
    private Integer supplyRiskScore;
    private Integer salesRiskScore;
    private Integer performanceRiskScore;
    private Integer technicalAspectScore;
    private Integer managementComRiskScore;
    private Integer managementIntRiskScore;
    private Integer securityControlRiskScore;
    private Integer securityCoverRiskScore;
    private Integer totalScore;
    private String rating;
    private GeneralInfo generalInfo;
}
