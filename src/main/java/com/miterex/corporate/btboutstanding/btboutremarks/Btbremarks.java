/*
 * Remark payload exchanged with the corporate service; Lombok generates accessors, and equality
 * ignores inherited BaseInfo fields.
 */
package com.miterex.corporate.btboutstanding.btboutremarks;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class Btbremarks extends BaseInfo {
    private Long id;
    private String btbRemark;
    private GeneralInfo generalInfo;
}
