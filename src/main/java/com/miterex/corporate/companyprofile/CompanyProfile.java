/*
 * Holds one company-profile row whose snake_case fields give setters such as setType_of_company,
 * which the controller calls; generalInfo carries the corporate id that ties the row to a
 * corporate record.
 */
package com.miterex.corporate.companyprofile;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;

@Data
public class CompanyProfile extends BaseInfo {

    private Integer comnany_profile_id;
    private String type_of_company;
    private String authorized_capital;
    private String paidup_capital;
    private String year_of_establishment;
    private String equity;
    private String fetch_type;

    private GeneralInfo generalInfo;
}
