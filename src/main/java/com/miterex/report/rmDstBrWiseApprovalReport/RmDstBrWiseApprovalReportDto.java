/*
 * Holds one report row read from the card service; Lombok generates the accessors, and the dates
 * and limits are kept as strings.
 */
package com.miterex.report.rmDstBrWiseApprovalReport;

import lombok.Data;

@Data
public class RmDstBrWiseApprovalReportDto {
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
