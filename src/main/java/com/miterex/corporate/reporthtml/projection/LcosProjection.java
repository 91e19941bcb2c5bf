/*
 * Holds one row in Lombok @Data String fields, so every value stays unparsed text and the
 * generated equals compares fields character by character.
 */
package com.miterex.corporate.reporthtml.projection;

import lombok.Data;

@Data
public class LcosProjection {
	
	private String customer_NAME;
	
	private String fsum_LCOS;
	
	private String fsum_LCVAL;
	
	private String opening_DATE;
	
	private String lc_VALUE;
	
	private String lc_NUMBER;
	
	private String margin;
	
	private String date_OF_SHIPMENT;
	
	private String lc_EXPIRY_DATE;
	
	private String lc_OUTSTANDING;
	
	private String reason_OVERDUE;

}
