/*
 * Carries the report filters posted by the client, forwarded unchanged as JSON to the card
 * service; Lombok supplies accessors.
 */
package com.miterex.report.rmDstBrWiseRejectionReport;

import lombok.Data;

@Data
public class RmDstBrWiseRejectionReportReqDto {
    private String rmDstBrRmName;
    private String rmDstBranchName;
    private String rmDstDistrictName;
    private String rmDstBrRejNameDateFrom;
    private String rmDstBrRejNameDateTo;
}
