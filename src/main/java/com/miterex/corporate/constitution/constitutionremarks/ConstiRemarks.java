/*
 * Data holder for one constitution remark text linked to a corporate general-info record.
 */
package com.miterex.corporate.constitution.constitutionremarks;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;

@Data
public class ConstiRemarks extends BaseInfo {
    private Long id;
    private String conRemarks;
    private GeneralInfo generalInfo;
}
