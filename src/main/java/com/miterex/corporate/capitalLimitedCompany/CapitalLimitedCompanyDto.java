/*
 * Holds the current and projected authorised and paid-up capital figures and their yearly totals
 * as strings, keyed by id and corporateId.
 */
package com.miterex.corporate.capitalLimitedCompany;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class CapitalLimitedCompanyDto extends BaseInfo {
    private Long id;
    private String authorizeCapCurrent;
    private String paidUpCapCurrent;
    private String authorizeCapProjected;
    private String paidUpCapProjected;
    private String totalCurrentYear;
    private String totalProjectedYear;
    private String corporateId;

}
