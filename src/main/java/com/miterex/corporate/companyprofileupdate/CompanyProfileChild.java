/*
 * Child row of a profile update holding company type, capital figures, establishment year and
 * equity, all as strings, linked to GeneralInfo.
 */
package com.miterex.corporate.companyprofileupdate;

import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;

@Data
public class CompanyProfileChild {

    private Integer id;

    private String typeCompany;

    private String authCapital;

    private String paidUp;

    private String yearEst;

    private String equity;

    private String fetch_type;

    private GeneralInfo generalInfo;
}
