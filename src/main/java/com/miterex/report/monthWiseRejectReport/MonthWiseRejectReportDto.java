/*
 * One reject-report row from the card service, with every value, including dates, day counts and
 * limits, kept as a String; Lombok generates accessors, equals, hashCode and toString.
 */
package com.miterex.report.monthWiseRejectReport;

import lombok.Data;

@Data
public class MonthWiseRejectReportDto {

    private String applicationRef;
    private String submissionDate;
    private String rmName;
    private String rmBranchDST;
    private String rejectionDate;
    private String numberOfDaysTaken;
    private String secured;
    private String campaignCode;
    private String cardCategory;
    private String cardType;
    private String cardProduct;
    private String appliedLimit;
    private String declinedReasons;
}
