/*
 * Search criteria for the log report, posted as JSON: a date range, a branch name and an action
 * type, all as strings.
 */
package com.miterex.cardgateway.logreport;

import lombok.Data;

@Data
public class LogReportSrcDto {
    private String fromDate;
    private String toDate;
    private String branchName;
    private String typeAct;

    public LogReportSrcDto() {
    }
}
