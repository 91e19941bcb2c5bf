/*
 * Holds one customer's parent details as they are sent to and from the card service. Lombok
 * generates the accessors and a no-arg constructor, and equals/hashCode that ignore BaseInfo's
 * fields; unknown JSON properties are skipped when the object is read.
 */
package com.miterex.cardgateway.customerinfo.familyinfo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.miterex.base.BaseInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@EqualsAndHashCode(callSuper = false)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ParentInfoDto extends BaseInfo {
	/**
	 * The save handler treats null here as a new record and non-null as an update.
	 */
	private Integer customerParentId;
	private String motherName;
	private Long customerId;
	private String motherDesignation;
	private String motherCompanyName;
	private String motherContactNumber;
	private String motheLegalStatusId;
	private String motherProfessionId;
	private String motherNid;
	private String fatherName;
	private String fatherDesignation;
	private String fatherCompanyName;
	private String fatherContactNumber;
	private String fatherLegalStatusID;
	private String fatherProfessionId;
	private String fatherNid;
}
