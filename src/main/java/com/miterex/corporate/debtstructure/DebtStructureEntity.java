/*
 * An id, its GeneralInfo and a list of DeptStructureChild rows. The list stays null until it is
 * set, and equality skips the audit fields.
 */
package com.miterex.corporate.debtstructure;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class DebtStructureEntity extends BaseInfo {
    private Long id;
    private GeneralInfo generalInfo;
    private List<DeptStructureChild> childList;
}
