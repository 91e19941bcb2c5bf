/*
 * One report row from the card service; every field, including limits and dates, is a string.
 */
package com.miterex.report.rmDstBrWiseSubmissionReport;

import lombok.Data;

@Data
public class RmDstBrWiseSubmissionReportDto {
    private String applicationRef, submissionDate, status, secured, campaignCode, cardCategory, cardType, cardProduct;
    private String appliedLimit, approvedLimit, rejectionReason, taskCode;

}
