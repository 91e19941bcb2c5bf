/*
 * Holds one row of the rejection report as decoded from the card service reply; Lombok generates
 * accessors, equals, hashCode and toString, and every field is text.
 */
package com.miterex.report.rmDstBrWiseRejectionReport;

import lombok.Data;

@Data
public class RmDstBrWiseRejectionReportDto {
    private String applicationRef;
    private String submissionDate;
    private String approvalDate;
    private String secured;
    private String campaignCode;
    private String cardCategory;
    private String cardType;
    private String cardProduct;
    private String appliedLimit;
    private String approvedLimit;
}
