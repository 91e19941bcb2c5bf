/*
 * Lombok data holder for one packing-credit account row, with its amounts, dates, overdue reason
 * and remarks.
 */
package com.miterex.corporate.packingcreditupdate;

import com.miterex.corporate.corporateinfo.GeneralInfo;

import java.util.Date;

import lombok.Data;
import lombok.NoArgsConstructor;

import org.springframework.format.annotation.DateTimeFormat;

@Data
@NoArgsConstructor
public class PackingCreditUpdateChild{
    private Integer id;

    private String accountNo;

    private double disbursementAmount;

    private double outstandingAmount;

    /**
     * The year-month-day pattern is used by Spring's data binding and formatting conversion for
     * this field.
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date dateOfCreation;

    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date expiryDate;

    private String reasonOverdue;

    private String packingRemarks;

    private String fetch_type;

    private GeneralInfo generalInfo;
}
