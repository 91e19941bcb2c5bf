/*
 * Data holder for one company remark text linked to a GeneralInfo record; Lombok generates its
 * accessors.
 */
package com.miterex.corporate.companyprofile.companyremarks;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;

@Data
public class CompanyRemarks extends BaseInfo {
    private Long id;

    private String compRemarks;

    private GeneralInfo generalInfo;
}
