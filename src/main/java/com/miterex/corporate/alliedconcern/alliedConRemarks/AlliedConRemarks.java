/*
 * Lombok data holder for one allied-concern remark, its id and owning GeneralInfo, plus inherited
 * BaseInfo fields.
 */
package com.miterex.corporate.alliedconcern.alliedConRemarks;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;

@Data
public class AlliedConRemarks  extends BaseInfo {
    private Long id;
    private String alliedRemarks;
    private GeneralInfo generalInfo;
}
