/*
 * Holds one remark text for a proposed collateral FDR, tied to a GeneralInfo; equality and hashing
 * ignore fields inherited from BaseInfo.
 */
package com.miterex.corporate.proposedSecurity.CollateralFDR.profdrremarks;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class ProfdrRemarks extends BaseInfo {
    private Long id;
    private String pfdrRemarks;
    private GeneralInfo generalInfo;
}
