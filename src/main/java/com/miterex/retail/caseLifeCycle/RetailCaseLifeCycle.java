/*
 * Lifecycle row of start, end, duration and assignee details kept as Strings; Jackson ignores
 * unknown properties, so extra JSON fields cause no error.
 */
package com.miterex.retail.caseLifeCycle;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class RetailCaseLifeCycle {
	private String startDate;
	private String endDate;
	private String duration;
	private String assignee;
	private String uName;
	private String category;
	private String categoryName;
	private String empId;
	private String userFullName;
}
