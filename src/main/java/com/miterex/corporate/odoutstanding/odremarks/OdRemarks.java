/*
 * Holds one OD remark text with its id and linked GeneralInfo, plus the shared fields from
 * BaseInfo.
 */
package com.miterex.corporate.odoutstanding.odremarks;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import lombok.Data;

@Data
public class OdRemarks extends BaseInfo {

    private Long id;
    private String odRemark;

    //For Corporate
    private GeneralInfo generalInfo;
}
