/*
 * Carries one head-office recommendation text for a corporate; Lombok generates accessors, and
 * equality ignores BaseInfo fields because callSuper is false.
 */
package com.miterex.corporate.headOfficeRecommendation;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = false)
@Data
public class HeadOfficeRecommendation extends BaseInfo{
    private Long headOfficeRecommendationID;
    private String details;
    private GeneralInfo generalInfo;
}
