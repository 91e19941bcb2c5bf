/*
 * Carries one annexure eight record: eight per-area integer risk scores, a totalScore, a rating
 * string and a genLoanId, on top of BaseInfo. Lombok generates the accessors and both
 * constructors. A null totalScore makes the controller skip the rating lookup.
 */
package com.miterex.retail.customerinforetail.annexure8Retail;

import com.miterex.base.BaseInfo;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class Annexure8Retail extends BaseInfo {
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
    private String genLoanId;
}
