/*
 * Carries relationship details for a customer, dates and amount included, all as strings with
 * Lombok-generated accessors.
 */
package com.miterex.corporate.reporthtml.projection;

import lombok.Data;

@Data
public class RelationshipWithSEBLProjection {
	
	private String customer_NAME;
		
	private String remarks;
	
	private String opening_DATE;
	
	private String nature;
	
	private String sanction_DATE;
	
	private String amount;
	
	private String rbranch;
	
}
