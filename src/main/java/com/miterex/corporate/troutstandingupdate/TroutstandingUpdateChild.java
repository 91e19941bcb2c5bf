/*
 * Describes one account row under an outstanding update: disbursed and outstanding amounts, three
 * dates, the overdue reason and remarks.
 */
package com.miterex.corporate.troutstandingupdate;

import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;

import java.util.Date;

import org.springframework.format.annotation.DateTimeFormat;

@Data
public class TroutstandingUpdateChild {
    private Integer id;
    private String accountNo;
    /**
     * The amounts are primitive doubles, so a missing value reads as 0.0, not null.
     */
    private double disbureAmount;
    /**
     * These yyyy-MM-dd patterns govern Spring's parameter and form binding of the dates.
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date outstandingDate;
    private double outstandingAmount;
    @DateTimeFormat(pattern="yyyy-MM-dd")
    private Date dateOfCreation;
    @DateTimeFormat(pattern="yyyy-MM-dd")
    private Date expiryOn;
    private String reasonOverdue;
    private String troutRemarks;
    private String fetch_type;
    private GeneralInfo generalInfo;
}
