/*
 * Carries one row of text values; Lombok @Data generates getters, setters, equals, hashCode and
 * toString over every field, plus a no-argument constructor because no field is final.
 */
package com.miterex.corporate.reporthtml.projection;

import lombok.Data;

@Data
public class FundworkOrderProjection {
	
	/**
	 * Generated accessors keep the underscore, as getCustomer_NAME.
	 */
	private String customer_NAME;
	
	private String loanos;
	
	private String wo_NO;
	
	private String bg_NO;
	
	private String datexpiry;
	
	private String disbamo;
	
	private String exp_BILL_SET;
	
	private String issu_DATE;
	
	private String wo_TYPE;
	
	private String expiry;
	
	private String wo_VALUE;
	
	private String netbilrecv;
	
	private String disbud_DATE;
	
	private String plan_DEDUCT;
	
	private String issue_AUTH;
	
	private String totalbillsubmit;
	
	private String expectcom_DATE;
	
	private String workpro_SCHEDUE;
	
	private String net_REMAIN_BILL;
	
	private String workpro_ACTUAL;

}
