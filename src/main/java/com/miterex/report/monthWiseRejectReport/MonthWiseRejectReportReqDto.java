/*
 * The report filter: from and to date bounds, held as plain strings.
 */
package com.miterex.report.monthWiseRejectReport;

import lombok.Data;

@Data
public class MonthWiseRejectReportReqDto {

    private String monthWiseRejectRptDateFrom;
    private String monthWiseRejectRptDateTo;
}
