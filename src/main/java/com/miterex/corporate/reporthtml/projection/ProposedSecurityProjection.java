/*
 * Carries customer, security and document-status strings, with Lombok-generated accessors.
 */
package com.miterex.corporate.reporthtml.projection;

import lombok.Data;

@Data
public class ProposedSecurityProjection {

	private String customer_NAME;
	
	private String security_NAME;
	
	private String document_STATUS;
		
}
