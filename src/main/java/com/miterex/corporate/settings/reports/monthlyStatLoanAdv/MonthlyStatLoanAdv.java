/*
 * Holds one row of a monthly statement of loans and advances as received from the corporate API.
 * Lombok @Data generates accessors, equals, hashCode and toString. Every field, dates and amounts
 * included, is kept as text, exactly as sent.
 */
package com.miterex.corporate.settings.reports.monthlyStatLoanAdv;

import lombok.Data;

@Data
public class MonthlyStatLoanAdv {
    private String slNo;
    private String corporateId;
    private String branch;
    private String nameOfParty;
    private String sanctionAuthority;
    private String dateOfSanction;
    private String sanctionType;
    private String natureOfFacility;
    private String sactionAmt;
    private String enhAmount;
    private String dateOfExpiry;
    private String financialCat;
    private String businessCat;
    private String crg;
    private String remarks;
    private String mv;
    private String fsv;
}
