/*
 * Carries customer name, subject, details and key person as strings, with Lombok accessors.
 */
package com.miterex.corporate.reporthtml.projection;

import lombok.Data;

@Data
public class SubjectLineProection {

	private String customer_NAME;
	
	private String details;
	
	private String subject;
	
	private String company_KEY_PERSON;

}
