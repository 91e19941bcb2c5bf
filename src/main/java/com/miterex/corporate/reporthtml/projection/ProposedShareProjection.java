/*
 * Carries customer, beneficiary and share figures as strings with Lombok accessors, so any
 * arithmetic on the values needs conversion first.
 */
package com.miterex.corporate.reporthtml.projection;

import lombok.Data;

@Data
public class ProposedShareProjection {
	
	private String customer_NAME;
	
	private String fsum_FCVAL;
		
	private String fsum_NOUNIT;
	
	private String face_VALUE;
		
	private String fsum_MKVAL;
		
	private String market_VALUE;
		
	private String number_OF_SHARE;
	
	private String beneficiary_NAME;

}
