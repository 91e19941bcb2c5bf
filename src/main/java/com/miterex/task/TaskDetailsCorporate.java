/*
 * Holds a task record in private fields with no accessors declared.
 */
package com.miterex.task;

import com.fasterxml.jackson.annotation.JsonProperty;

public class TaskDetailsCorporate {

	private String procId;
	/**
	 * Jackson maps this field under the JSON name loanId, and caseNo likewise under refId.
	 */
	@JsonProperty("loanId")
	private Integer corporateId;

	private String borower;
	@JsonProperty("refId")
	private String caseNo;
	private String status;
	private String customerName;
	private String proposedLimit;
	private String cardType;
	
}
