/*
 * One customer's company profile update with its child rows and fetch type. The audit fields are
 * inherited from BaseInfo and are filled by the controller.
 */
package com.miterex.corporate.companyprofileupdate;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;

import java.util.List;

@Data
public class CompanyProfileUpdate extends BaseInfo
{
    private Integer id;

    private String customerName;

    private String customerId;

    private List<CompanyProfileChild> companyProfileChildList;

    private String fetchType;

    private GeneralInfo generalInfo;

}
