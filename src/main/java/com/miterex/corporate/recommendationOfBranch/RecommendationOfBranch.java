/*
 * Holds a recommendation's id, details text and linked GeneralInfo; the created and modified
 * fields the controller sets come from BaseInfo.
 */
package com.miterex.corporate.recommendationOfBranch;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
public class RecommendationOfBranch extends BaseInfo {
    private Long id;
    private String details;
    private GeneralInfo generalInfo;


}
