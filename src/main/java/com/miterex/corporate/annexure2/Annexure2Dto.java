/*
 * Holds the data of one Annexure 2 borrower form as a mutable bean: borrower identity and contact
 * fields, a list of child rows, nature-of-business entries, current and requested limits, and a
 * linked GeneralInfo. Dates, amounts and tenors are all kept as text, so this class does no
 * parsing or range checks.
 */
package com.miterex.corporate.annexure2;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;

import java.util.List;

@Data
public class Annexure2Dto extends BaseInfo {

    private Long id;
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
     * The list has no initializer, so it is null until a list is set.
     */
    private List<Annexure2ChildDto> childList;

    private String natureOfBusinessIndustrial;
    private String natureOfBusinessCommercial;
    private String natureOfBusinessAgricultural;
    private String natureOfBusinessServices;
    private String natureOfBusinessAnyOther;

    /**
     * Current limits come in a fund-based set and a non-fund-based set with the same five parts.
     * Requested limits below carry only an amount and a tenor for each kind.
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
    private GeneralInfo generalInfo;

}
