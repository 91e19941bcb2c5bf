/*
 * Carries one remark text with its id and GeneralInfo, plus the createdBy and createdDate audit
 * fields inherited from BaseInfo.
 */
package com.miterex.corporate.troutstandingentity.troutremarks;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;

@Data
public class TroutRemarks extends BaseInfo {
    private Long id;
    private String trRemarks;
    private GeneralInfo generalInfo;

}
