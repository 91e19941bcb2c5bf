/*
 * Holds one retail annexure-two record as a plain data carrier: borrower identity and contact
 * details, nature of business, existing and requested fund-based and non-fund-based limits, nested
 * child rows and identifiers. Lombok generates the accessors, equals, hashCode and toString, and
 * the class has no logic of its own.
 */
package com.miterex.retail.customerinforetail.annexureTwoRetail;

import com.miterex.base.BaseInfo;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * With callSuper set to false, equals and hashCode compare only the fields declared here, so two
 * objects that differ only in inherited BaseInfo fields count as equal.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class AnnexureTwoRetailDto extends BaseInfo {
    /**
     * A boxed Long, so it can be null.
     */
    private Long id;
    /**
     * Dates are kept as text, and nothing here parses them or checks their format.
     */
    private String annexure2Date;
    private String borrowerName;
    private String borrowerAddress;
    private String borrowerOfficePhone;
    private String borrowerResidencePhone;
    private String borrowerEmail;
    private String borrowerNid;
    private String borrowerTaxId;
    private String borrowerFatherName;
    private String borrowerFatherNid;
    private String borrowerFax;
    /**
     * Has no initializer, so it is null rather than empty until set.
     */
    private List<AnnexureTwoRetailChildDto> childList;
    private String natureOfBusinessIndustrial;
    private String natureOfBusinessCommercial;
    private String natureOfBusinessAgricultural;
    private String natureOfBusinessServices;
    private String natureOfBusinessAnyOther;
    /**
     * Amounts are held as strings, so any arithmetic needs the text parsed first.
     */
    private String limitsFundBasedAmount;
    private String limitsFundBasedExpiryDate;
    private String limitsFundBasedRegular;
    private String limitsFundBasedAmountOverdue;
    private String limitsFundBasedAmountRescheduled;
    private String limitsNonFundBasedAmount;
    private String limitsNonFundBasedExpiryDate;
    private String limitsNonFundBasedRegular;
    private String limitsNonFundBasedAmountOverdue;
    private String limitsNonFundBasedAmountRescheduled;
    private String requestedLimitsFundBasedAmount;
    private String requestedLimitsFundBasedTenor;
    private String requestedLimitsNonFundBasedAmount;
    private String requestedLimitsNonFundBasedTenor;
    private String detailsOfPaymentSchedule;
    private String latestIncomeTax;
    private String genLoanId;
}
