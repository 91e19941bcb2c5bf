/*
 * Holds the report filters posted by the client and forwarded as JSON; the approval date bounds
 * are plain strings.
 */
package com.miterex.report.rmDstBrWiseApprovalReport;

import lombok.Data;

@Data
public class RmDstBrWiseApprovalReportReqDto {
	private String rmDstBrRmName;
	private String rmDstBranchName;
	private String rmDstDistrictName;
	private String rmDstBrApprNameDateFrom;
	private String rmDstBrApprNameDateTo;
}
