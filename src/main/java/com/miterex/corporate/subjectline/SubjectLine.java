/*
 * Holds a corporate subject line and its owning corporate info; Lombok's equality ignores the
 * inherited BaseInfo fields.
 */
package com.miterex.corporate.subjectline;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class SubjectLine extends BaseInfo {
    private  String subjectline_id;
    private String subject_line;
    private GeneralInfo generalInfo;
}
