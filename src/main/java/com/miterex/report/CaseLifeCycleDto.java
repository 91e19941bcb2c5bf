/*
 * One report row read from JSON: unknown properties are ignored, and the start date, end date and
 * duration are kept as plain strings.
 */
package com.miterex.report;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class CaseLifeCycleDto {
	private String category;
	private String categoryName;
	private String assigne;
	private String uname;
	private String empid;
	private String branchname;
	private String startDate;
	private String endDate;
	private String duration;
}
