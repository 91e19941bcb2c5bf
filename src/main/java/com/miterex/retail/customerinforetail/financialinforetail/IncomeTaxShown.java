/*
 * Holds a customer's tax-return details and monthly income, expenditure and disposable-income
 * figures as JSON-mapped fields. Lombok supplies accessors, equals and hashCode ignore BaseInfo
 * fields, and unknown JSON properties are skipped.
 */
package com.miterex.retail.customerinforetail.financialinforetail;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.miterex.base.BaseInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
@JsonIgnoreProperties(ignoreUnknown = true)
public class IncomeTaxShown extends BaseInfo{
	
    private Long taxInfo;
	
	private Integer customerId;
	
	private String fiInfoShowTaxreturn;
	
	private String fiTaxPaid;
	
	private String fiNetWorthTax;
	
	 private String totalMonthlyIncome;
	 
	 private String totalMonthlyExpend;
	 
	 private String fiDisposableIncome;
}
