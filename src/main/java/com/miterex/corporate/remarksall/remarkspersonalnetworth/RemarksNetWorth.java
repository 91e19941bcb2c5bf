/*
 * Carries one net-worth remark linked to a corporate record; Lombok generates accessors, equals
 * and toString.
 */
package com.miterex.corporate.remarksall.remarkspersonalnetworth;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;

@Data
public class RemarksNetWorth extends BaseInfo {
    private Long id;
    private String remarksNetWorth;
    private GeneralInfo generalInfo;
}
