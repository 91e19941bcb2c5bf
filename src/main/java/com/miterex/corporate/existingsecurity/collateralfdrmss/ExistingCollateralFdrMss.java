/*
 * Holds an existing FDR/PSS/MSS collateral record exchanged with the corporate and SEBL services.
 * Both dates carry a yyyy-MM-dd pattern for Spring data binding.
 */
package com.miterex.corporate.existingsecurity.collateralfdrmss;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * Equality ignores the inherited BaseInfo fields.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class ExistingCollateralFdrMss extends BaseInfo {

    private Integer ex_fdr_mss_id;
    private String deposite_type;
   	@DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date issue_date;
    /**
     * Face value, rate and present value are strings, so no numeric checks happen here.
     */
    private String face_value;
    private String rate_interest;
    private String present_value;
   	@DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date maturity_date;
    private String issuing_authoruty;
    private String name_of_benefidary;
    private String fetch_type;
	private GeneralInfo generalInfo;


}
