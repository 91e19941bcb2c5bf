/*
 * Remark record holding an id, the remark text and a linked GeneralInfo, plus audit fields
 * inherited from BaseInfo.
 */
package com.miterex.corporate.assessmentcredit.assessmentcreditRemarks;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;

@Data
public class AssessmentCreRemarks extends BaseInfo {

    private Long id;
    private String asCreRemarks;
    private GeneralInfo generalInfo;

}
