/*
 * Guarantor's name, relation and detail text with a Double amount that may be null, linked to a
 * GeneralInfo. Equality ignores the audit fields.
 */
package com.miterex.corporate.proposedSecurity.personalGuarantee;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = false)
@Data
public class PropPersonalGuaranteeDto extends BaseInfo {
	private Long id;
	private String personName;
	private String relation;
	private String guaranteeDetail;
	private Double guaranteeAmount;
	private GeneralInfo generalInfo;
}
