/*
 * Carries a HOCC recommendation's string id, details text and linked GeneralInfo, with Lombok
 * generating accessors and toString.
 */
package com.miterex.corporate.recommendationhocc;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import lombok.Data;

@Data
public class RecommendationHOCC extends BaseInfo {


    private String recommendationHOCC_id;
    private String recommendation_hocc_details;

    private  GeneralInfo generalInfo;

}
