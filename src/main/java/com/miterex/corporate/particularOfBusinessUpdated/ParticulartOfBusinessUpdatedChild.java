/*
 * One detail line of business particulars: nature of business, land, building, other and total
 * assets, staff count, company size, turnover, remarks and loan limit, all kept as strings, plus
 * general info.
 */
package com.miterex.corporate.particularOfBusinessUpdated;

import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;

@Data
public class ParticulartOfBusinessUpdatedChild {
    private Integer id;
    private String natureOfBusiness;
    private String land;
    private String building;
    private String otherAssets;
    private String totalAssets;
    private String numberOfEmp;
    private String companySize;
    private String turnOver;
    private String remarks;
    private String fetchType;
    private String loanLimit;
    private GeneralInfo generalInfo;

}
