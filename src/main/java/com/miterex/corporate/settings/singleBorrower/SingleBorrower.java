/*
 * Single-borrower setting, carried as JSON to and from the corporate API and bound from form
 * posts; equality ignores inherited BaseInfo fields.
 */
package com.miterex.corporate.settings.singleBorrower;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.miterex.base.BaseInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = false)
@JsonIgnoreProperties(ignoreUnknown = false)
@Data
public class SingleBorrower extends BaseInfo {

	private Long id;
	private int borrowerAmount;
	private String borrowerDate;
	private boolean isEnabled;

}
