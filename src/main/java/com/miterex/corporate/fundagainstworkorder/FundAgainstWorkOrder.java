/*
 * Holds one row of funding-against-work-order data: work-order dates and amounts, bill progress
 * and the corporate it belongs to. The controller sends lists of these rows to the corporate
 * service and reads them back from the SEBL service.
 */
package com.miterex.corporate.fundagainstworkorder;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.springframework.format.annotation.DateTimeFormat;

/**
 * Lombok generates accessors, equals, hashCode and toString; callSuper = false leaves BaseInfo's
 * fields out of equality and hashing, so rows whose own fields match compare equal whatever their
 * inherited state.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class FundAgainstWorkOrder extends BaseInfo {

    private Long id;

    private String issueingAuthority;
    /**
     * The yyyy-MM-dd pattern lets Spring parse form text of that shape into this and the other
     * annotated Date fields.
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date issuanceDate;

    private String woNo;

    private String woType;

    /**
     * Amounts and progress values are kept as text, so no numeric parsing or range check happens
     * on this type.
     */
    private String woValue;

    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date expiry;

    private String workProgressSchedue;

    private String workProgressActual;

    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date expectedDateOfComplete;

    private String bgNo;

    private String disbursementAmount;

    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date disbursementDate;

    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date dateOfExpiry;

    private String totalBillSubmitted;

    private String netBillReceived;

    private String planedDeduction;

    private String netRemainingBill;

    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date expBillSet;

    private String loanOS;

    private String fundagRemarks;

    private String fetch_type;

    /**
     * The save endpoint fills only the corporate id here and leaves the rest of GeneralInfo unset.
     */
    private GeneralInfo generalInfo;
}
