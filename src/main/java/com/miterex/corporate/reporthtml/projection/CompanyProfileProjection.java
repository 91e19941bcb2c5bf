package com.miterex.corporate.reporthtml.projection;

import lombok.Data;

/**
 * @Description  : Projection class for company profile
 */
@Data
public class CompanyProfileProjection {
	
	private String customer_NAME;
	/**
	 * year_EST, auth_CAPITAL and paid_UP are Strings; parse them before numeric comparison.
	 */
	private String year_EST;
	private String auth_CAPITAL;
	private String type_COMPANY;
	private String paid_UP;

}
