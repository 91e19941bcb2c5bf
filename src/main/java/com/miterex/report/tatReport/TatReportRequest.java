/*
 * Request filter with appRef and a date range, all held as unparsed Strings.
 */
package com.miterex.report.tatReport;

import lombok.Data;

@Data
public class TatReportRequest {
    private String appRef;
    private String fromDate;
    private String toDate;
}
