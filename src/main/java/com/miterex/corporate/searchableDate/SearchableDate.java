/*
 * Holds report date values as Strings plus one GeneralInfo, with Lombok generating accessors,
 * equals, hashCode and toString; no date format is checked.
 */
package com.miterex.corporate.searchableDate;

import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@EqualsAndHashCode
@ToString
public class SearchableDate {
    private Integer id;
    private String trOutstandingDate;
    private String termLoanLiabilityDate;
    private String bgOutstandingDate;
    private String odOutstandingDate;
    private String facilitySummaryDate;
    /**
     * No check keeps earningFromDate before earningToDate.
     */
    private String earningFromDate;
    private String earningToDate;
    private String blcDate;
    private String packingCreditDT;
    private String btboutStandingDT;
    private String lcOutstandingDT;
    private String acceptDT;
    private String fdbpDT;
    private String fundDT;
    private String impmFromDate;
    private String impmToDate;
    private String timeloanDate;
    private GeneralInfo generalInfo;
}
