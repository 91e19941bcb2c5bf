/*
 * Holds one free-text remark attached to a corporate GeneralInfo record; equality and hashing
 * ignore the fields inherited from BaseInfo.
 */
package com.miterex.corporate.officefactory.officeFactoryRemarks;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class OfficeFacRemarks extends BaseInfo {

    private Long id;
    private String offRemarks;
    private GeneralInfo generalInfo;


}
