/*
 * Lombok-generated holder of surveyor and branch MV/DV strings plus remarks for an ex and a prop
 * side, tied to a GeneralInfo; the controller sends it to the corporate service as JSON.
 */
package com.miterex.corporate.landbuilding;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@ToString
@EqualsAndHashCode(callSuper = false)
public class LandBuilding extends BaseInfo {

    private Long landbuildingId;
    private String exSurveyerMV;
    private String exSurveyerDV;
    private String exBranchMV;
    private String exBranchDV;
    private String exRemarks;
    private String propSurveyerMV;
    private String propSurveyerDV;
    private String probBranchMV;
    private String propBranchDV;
    private String propRemarks;
    private GeneralInfo generalInfo;

}
