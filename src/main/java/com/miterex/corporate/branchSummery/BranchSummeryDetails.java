/*
 * Holds one branch summary record as a mutable bean, with Lombok's @Data generating accessors,
 * equals, hashCode and toString; all but the id and two dates are plain strings.
 */
package com.miterex.corporate.branchSummery;

import java.util.Date;

import org.springframework.format.annotation.DateTimeFormat;

import lombok.Data;

@Data
public class BranchSummeryDetails {

	private Integer id;

	private String branchName;

	/**
	 * Spring binds text such as "05-03-2021" here as day 5, month 3, year 2021.
	 */
	@DateTimeFormat(pattern = "dd-MM-yyyy")
	private Date brOpeningDate;

	@DateTimeFormat(pattern = "dd-MM-yyyy")
	private Date brPositionDate;

	/**
	 * Figures are kept as strings, so nothing here checks or computes numbers.
	 */
	private String totalDeposit;

	private String totalAccount;

	private String totalLoanAdvanced;

	private String loanClient;

	private String bTotalLoan;

	private String adRatio;

	private String rm;

	private String inputName1;

	private String inputName2;

	private String inputName3;

	private String inputName4;

	private String inputName5;

	private String inputName6;

	private String inputName7;

	private String inputName8;

	private String inputName9;

	private String inputName10;

	private String inputName11;

	private String inputName12;

	private String inputName13;

	private String inputName14;

	private String inputName15;

}
