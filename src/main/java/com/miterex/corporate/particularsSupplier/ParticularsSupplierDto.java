/*
 * Carries a supplier particulars record: its id, the supplier rows in childList and a GeneralInfo.
 * Equality ignores the BaseInfo fields.
 */
package com.miterex.corporate.particularsSupplier;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class ParticularsSupplierDto extends BaseInfo {
    private Long id;
    private List<ParticularsSupplierChildDto> childList;
    private GeneralInfo generalInfo;
}
