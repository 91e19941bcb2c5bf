/*
 * Lombok data holder for one BLC remark, linked to a GeneralInfo record, with inherited created-by
 * and created-date fields.
 */
package com.miterex.corporate.blc.blcremarks;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import lombok.Data;

@Data
public class BlcRemarks extends BaseInfo {
    private Long id;
    private String blcRemark;
    private GeneralInfo generalInfo;
}
