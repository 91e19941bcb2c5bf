/*
 * Holds one CIB record for a corporate customer, linked to a facility type and general info, with
 * audit fields inherited from BaseInfo. Liability, outstanding and overdue amounts are kept as
 * text.
 */
package com.miterex.corporate.cib;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import com.miterex.corporate.settings.facilitytype.FacilityType;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.springframework.format.annotation.DateTimeFormat;

@EqualsAndHashCode(callSuper = false)
@Data
public class CibEntity extends BaseInfo {

    private Long cibId;

    /**
     * Spring's conversion service uses this year-month-day pattern when binding request
     * parameters; JSON bodies are not parsed with it.
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date cibReportDate;

    private FacilityType facilityType;

    private String customerLiability;

    private String alienConcernLiability;

    private String totalOutstanding;

    private String overdue;

    private String classificationStatus;

    private String clsHisSixMonth;

    private String remark;

    private String fundedLi;

    private String nonFundedLi;

    private GeneralInfo generalInfo;

}
