package com.miterex.report.userActivityReportCurrentDay;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Data;

/**
 * Per-user activity count row; unknown JSON fields are ignored, and totalActivity is a boxed
 * Integer that stays null when absent.
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserActivityCurrentDayDto {
    private String branchId;
    private String userId;
    private String userName;
    private String date;
    private Integer totalActivity;
}
