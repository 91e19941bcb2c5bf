/*
 * Filter posted to the report endpoint and forwarded as JSON; dates travel as strings.
 */
package com.miterex.report.rmDstBrWiseSubmissionReport;

import lombok.Data;

@Data
public class RmDstBrWiseSubmissionReportReqDto {
    private String rmDstBrRmName,
            rmDstBranchName,
            rmDstDistrictName,
            rmDstBrSubNameDateFrom,
            rmDstBrSubNameDateTo;
}
