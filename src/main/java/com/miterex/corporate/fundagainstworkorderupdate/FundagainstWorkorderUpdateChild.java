/*
 * Lombok bean holding one work-order funding row: issue details, work-order value, bill and loan
 * figures, remarks and a linked GeneralInfo.
 */
package com.miterex.corporate.fundagainstworkorderupdate;

import com.miterex.corporate.corporateinfo.GeneralInfo;

import java.util.Date;

import lombok.Data;

import org.springframework.format.annotation.DateTimeFormat;

@Data
public class FundagainstWorkorderUpdateChild {

    private Integer id;

    private String issueAuth;

    /**
     * Spring converts request text in year-month-day form into this Date, and every other Date
     * field here uses the same pattern.
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date issuDate;

    private String woNo;

    private String woType;

    /**
     * Amounts such as this one are kept as strings, so nothing here parses or range-checks them.
     */
    private String woValue;

    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date expiry;

    private String workproSchedue;

    private String workproActual;

    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date expectcomDate;

    private String bgNo;

    private String disbamo;

    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date disbudDate;

    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date datexpiry;

    private String totalbillsubmit;

    private String netbilrecv;

    private String planDeduct;

    private String netRemainBill;

    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date expBillSet;

    private String loanOS;

    private String fundagRemarks;

    private String fetch_type;

    private GeneralInfo generalInfo;


}
