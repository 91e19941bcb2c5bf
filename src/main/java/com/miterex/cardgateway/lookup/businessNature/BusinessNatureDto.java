/*
 * Business nature record exchanged with the card service; Lombok generates the accessors, and
 * BaseInfo supplies the audit fields.
 */
package com.miterex.cardgateway.lookup.businessNature;

import com.miterex.base.BaseInfo;

import lombok.Data;

@Data
public class BusinessNatureDto extends BaseInfo {
	
	private Long id;
	private String businessNatureName;
	private String businessNatureCode;
	private String businessNatureDesc;
	private boolean status;

}
