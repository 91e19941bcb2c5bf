/*
 * Holds one term loan account's liability figures; amounts and instalment counts are strings, so
 * binding does no numeric parsing or range checks.
 */
package com.miterex.corporate.termloanliabilitiesupdate;

import com.miterex.corporate.corporateinfo.GeneralInfo;

import java.util.Date;

import lombok.Data;

import org.springframework.format.annotation.DateTimeFormat;

@Data
public class TermloanliabilityUpdateChild {
	
	private Integer id;
	private String ac_no;
	private String lmits;
	private String disburse_amount;
	/**
	 * The pattern governs only Spring form and parameter binding; Jackson JSON conversion ignores
	 * it.
	 */
	@DateTimeFormat(pattern="yyyy-MM-dd")
	private Date first_disburse_date;
	private String outstanding;
	@DateTimeFormat(pattern="yyyy-MM-dd")
	private Date expiry;
	private String installment_size;
	private String payment_frequency;
	private String no_of_installment_paid;
	private String no_of_installment_due;
	private String overdue_installment_no;
	private String overdueInstallmentAmount;
	private String termloanRemarks;
	private String fetch_type;
	private GeneralInfo generalInfo;

}
