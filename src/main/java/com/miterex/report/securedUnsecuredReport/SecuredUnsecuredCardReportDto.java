/*
 * Holds one row of the secured/unsecured card report as bound from the card service's JSON, with
 * all values, including dates and limits, held as strings. Lombok generates the accessors and both
 * constructors, and the all-args constructor takes its arguments in field declaration order.
 */
package com.miterex.report.securedUnsecuredReport;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class SecuredUnsecuredCardReportDto {
    private String appRef;
    private String submissionDate;
    private String approvalDate;
    private String secured;
    private String securityType;
    private String securityDetails;
    private String campaignCode;
    private String cardCategory;
    private String cardType;
    private String cardProduct;
    private String appliedLimit;
    private String approvedLimit;
    private String rejectionReason;
}
