/*
 * Carries one task's loan, customer, proposal and branch details as a JSON-mapped bean. Lombok
 * supplies accessors, equals, hashCode, toString and both constructors, and unknown JSON fields
 * are skipped when reading.
 */
package com.miterex.task;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The all-args constructor takes the fields in declaration order, so reordering fields changes its
 * parameter order.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class TaskDetails {
	
	private String procId;
	private Long loanId;
	private String borower;
	private String refId;
	private String status;
	private String customerName;
	private String proposedLimit;
	private String cardType;
	private String ctg;
	private String reqNo;
	private String loanType;
	private String amount;
	private String companySize;
	private String proposalType;
	private Date proposalDate;
	private String accountName;
	private Date receiveDate;
	private String loanTypeName;
	private String branchName;
	private String branchCode;
	private String zoneId;
	private Boolean meetingIsTagged;
	

}
