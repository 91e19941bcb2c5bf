/*
 * Carries one free-text special instruction tied to a corporate id, with audit fields inherited
 * from BaseInfo. Lombok adds an empty constructor and a constructor taking id, details and
 * corporateId in that order.
 */
package com.miterex.corporate.specialInstruction;

import com.miterex.base.BaseInfo;

import lombok.AllArgsConstructor;
import lombok.NoArgsConstructor;

@AllArgsConstructor
@NoArgsConstructor
public class CorpSpecialInstruction extends BaseInfo {

	private Long id;
	private String details;
	private String corporateId;

	public Long getId() {
		return id;
	}

	public String getDetails() {
		return details;
	}

	public String getCorporateId() {
		return corporateId;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setDetails(String details) {
		this.details = details;
	}

	public void setCorporateId(String corporateId) {
		this.corporateId = corporateId;
	}
}
