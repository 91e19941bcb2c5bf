/*
 * Carries one remark text with its id and owning GeneralInfo; Lombok generates the accessors, and
 * equality ignores the inherited BaseInfo fields.
 */
package com.miterex.corporate.liabilitieswithfi.liabilityremarks;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class LiabilityRemarks extends BaseInfo {
    private Long id;

    private String liRemarks;

    private GeneralInfo generalInfo;

    public LiabilityRemarks() {
    }

}
