/*
 * Holds one supplier name tied to a corporate; Lombok's equality ignores the inherited BaseInfo
 * fields.
 */
package com.miterex.corporate.supplierName;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class SupplierName extends BaseInfo{
    private Integer snId;
    private String name;
    private GeneralInfo generalInfo;
}
