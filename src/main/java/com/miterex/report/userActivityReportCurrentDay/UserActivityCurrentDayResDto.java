/*
 * One activity line, userId, date, caseNo and activity, all Strings; Jackson skips JSON properties
 * this class lacks.
 */
package com.miterex.report.userActivityReportCurrentDay;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserActivityCurrentDayResDto {
    private String userId;
    private String date;
    private String caseNo;
    private String activity;
}
