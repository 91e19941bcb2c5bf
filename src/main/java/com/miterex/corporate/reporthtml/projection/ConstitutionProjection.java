/*
 * Holds one row of share, designation and director details as Strings; Lombok @Data generates
 * accessors, equals and toString.
 */
package com.miterex.corporate.reporthtml.projection;

import lombok.Data;

@Data
public class ConstitutionProjection {
	private String customer_NAME;
	private String fsum_pshare;
	private String designation;
	private String number_OF_SHARE;
	private String percentage_OF_SHARE;
	private String director_OF_COMPANY;
	private String proprietor_NAME;
}
