/*
 * Holds a case-level search result with Lombok accessors; unknown JSON properties are skipped
 * while it is deserialized.
 */
package com.miterex.cardgateway.search;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Data;

@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class CardSearchResDto {

	private String caseNumber;
	private String fullName;
	private String cusType;
	private String contact;
	private String tinNo;
	private String nid;
	
}
