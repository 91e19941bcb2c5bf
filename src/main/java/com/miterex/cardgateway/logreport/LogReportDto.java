/*
 * One log report row from the card service: who created or modified a record and when, its current
 * and previous data, and the action type, all held as strings.
 */
package com.miterex.cardgateway.logreport;

import lombok.Data;

@Data
public class LogReportDto {
    private String createdBy;
    private String createdDate;
    private String modifiedBy;
    private String modifiedDate;
    private String currData;
    private String prevData;
    private String actType;

    public LogReportDto() {
    }
}
