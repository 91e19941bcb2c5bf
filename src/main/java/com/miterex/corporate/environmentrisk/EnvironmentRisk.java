/*
 * Data holder for one environmental risk rating of a corporate record, sent to and read from the
 * corporate service as JSON; generalInfo links it to the corporate by id.
 */
package com.miterex.corporate.environmentrisk;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springframework.format.annotation.DateTimeFormat;

@Data
@EqualsAndHashCode(callSuper = false)
public class EnvironmentRisk extends BaseInfo {

    private Integer id;

    private String ratingReq;

    private String riskGrade;

    /**
     * Form input binds only in year-month-day form.
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date dateOfRating;

    private String remarks;

    private GeneralInfo generalInfo;

}
