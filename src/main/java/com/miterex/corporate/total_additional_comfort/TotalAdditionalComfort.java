/*
 * Data record of existing, further and ex_pro_total string values linked to a GeneralInfo, with
 * createdBy and createdDate inherited from BaseInfo.
 */
package com.miterex.corporate.total_additional_comfort;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;

@Data
public class TotalAdditionalComfort extends BaseInfo {

    private Long id;
    private String existing;
    private String further;
    private String ex_pro_total;
    private GeneralInfo generalInfo;
}
