/*
 * Data bean exchanged as JSON with the corporate API's FDR label endpoints; Lombok generates its
 * accessors, and Jackson skips incoming properties that have no matching field.
 */
package com.miterex.corporate.lebelnamesettings.fdr;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Data;

@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class FdrMssLabel{


	private Integer fdr_id;

	private String nature_of_deposite;

	private String date_of_issue;

	private String face_value;

	private String rate;

	private String present_value;

	private String maturity_date;

	private String issuing_authority;

	private String name_of_beneficary;

}
