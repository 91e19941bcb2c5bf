/*
 * Holds an exsecRemarks text and its id, linked to a GeneralInfo; Lombok generates accessors, and
 * equality ignores BaseInfo's fields.
 */
package com.miterex.corporate.existingsecurity.security.otherInfo;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class ExSecurityOther extends BaseInfo {

	private Long id;
	private String exsecRemarks;

	private GeneralInfo generalInfo;
}
