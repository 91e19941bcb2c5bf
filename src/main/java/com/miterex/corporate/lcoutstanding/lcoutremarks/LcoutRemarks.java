/*
 * Holds one remark text for LC outstanding records, with its id, linked general info and the
 * fields inherited from the base class.
 */
package com.miterex.corporate.lcoutstanding.lcoutremarks;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = false)
@Data
public class LcoutRemarks extends BaseInfo {
    private Long id;
    private String lcRemarks;
    private GeneralInfo generalInfo;


}
