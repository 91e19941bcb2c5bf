/*
 * Lombok data holder for one packing-credit remark, with inherited audit fields and a linked
 * GeneralInfo; equals and hashCode ignore the BaseInfo fields.
 */
package com.miterex.corporate.packingcredit.packingremarks;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class PackingRemarks extends BaseInfo {
    private Long id;
    private String packRemarks;

    private GeneralInfo generalInfo;

}
