/*
 * Holds one branch summary row: branch identity and dates, totals for deposits, loans and
 * investments with their ratios, classified-loan figures and a search date. It also carries the
 * same position fields as BranchPositionCorporate, plus GeneralInfo. Lombok generates the
 * accessors, toString, equals and hashCode.
 */
package com.miterex.corporate.branchSummaryUpdated;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class BranchSummeryUpdated extends BaseInfo {

	/**
	 * JPA identifier whose generation strategy the persistence provider chooses.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	private Integer id;
	private Integer branchId;
	private String branchName;
	private String brOpenDate;
	private String brPositionDt;
	private String depositAmount;
	private String loanAdvance;
	private String loanDepositRatio;
	private String totalInvestmentClient;
	private String totalDepositClient;
	private String totalInvestmentAccount;
	private String totalDepositAccount;
	private String totalCl;
	private String clPct;
	private String searchDate;
	
	private String totalDeposit;
	private String totalAdvance;
	private String profitLossAsOnDate;
	private String profitLossLastYear;
	private String classifiedAdvance;
	
	private GeneralInfo generalInfo;

}
