/*
 * Details text with an id and its GeneralInfo, and the inherited audit fields are excluded from
 * equality.
 */
package com.miterex.corporate.recommBranchMgr;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = false)
@Data
public class RecommBranchMgrDto extends BaseInfo {
    private Long id;
    private String details;
    private GeneralInfo generalInfo;
}
