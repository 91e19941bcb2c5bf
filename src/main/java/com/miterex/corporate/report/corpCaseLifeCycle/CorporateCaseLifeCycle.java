/*
 * One step of a case timeline with start and end dates, duration, category and user fields, all
 * held as strings and never parsed here.
 */
package com.miterex.corporate.report.corpCaseLifeCycle;

import lombok.Data;

@Data
public class CorporateCaseLifeCycle {
    private String assigne;
    private String startDate;
    private String endDate;
    private String duration;
    private String category;
    private String categoryName;
    private String empid;
    private String uname;
}
