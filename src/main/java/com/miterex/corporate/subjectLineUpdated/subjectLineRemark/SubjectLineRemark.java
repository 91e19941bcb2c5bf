/*
 * Remark text attached to one GeneralInfo; callSuper = false keeps BaseInfo fields out of equals
 * and hashCode, which do include the whole GeneralInfo.
 */
package com.miterex.corporate.subjectLineUpdated.subjectLineRemark;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = false)
@Data
public class SubjectLineRemark extends BaseInfo {
    private Long id;
    private String remarks;
    private GeneralInfo generalInfo;
}
