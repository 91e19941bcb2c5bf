/*
 * Lombok-generated holder for one guarantee line under an updated outstanding entry: amounts,
 * margin, dates, parties and remarks.
 */
package com.miterex.corporate.bgOutstandingUpdated;

import com.miterex.corporate.corporateinfo.GeneralInfo;

import java.util.Date;

import lombok.Data;
import org.springframework.format.annotation.DateTimeFormat;

@Data
public class BgOutstandingUpdatedChild {
    private Long id;
    private String bgName;
    private double bgAmt;
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date issueDt;
    private double margin;
    private String beneficiary;
    private String purpose;
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date expDt;
    private double cntAmt;
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date cntDt;
    private String remarks;
    private String fetchType;
    private GeneralInfo generalInfo;
}
