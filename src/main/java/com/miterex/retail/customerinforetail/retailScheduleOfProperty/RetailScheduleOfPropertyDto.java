/*
 * Groups a schedule's property rows with a generalInfo string; this is the body the schedule
 * controller fetches and saves.
 */
package com.miterex.retail.customerinforetail.retailScheduleOfProperty;

import com.miterex.base.BaseInfo;

import java.util.List;

import lombok.Data;

@Data
public class RetailScheduleOfPropertyDto extends BaseInfo {
    private List<RetailScheduleOfPropertyChildDto> childList;
    private String generalInfo;
}
