/*
 * Holds one business record as plain Strings; Lombok @Data generates accessors, equals, hashCode
 * and toString.
 */
package com.miterex.corporate.reporthtml.projection;

import lombok.Data;

@Data
public class BusinessInfoProjection {
	private String business_NAME;
	private String note;
	private String limits;
	private String outstanding;
	private String facility_TYPE;
	private String security_AMOUNT;
}
