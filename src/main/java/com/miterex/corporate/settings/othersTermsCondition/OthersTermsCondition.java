/*
 * Long id and name record, separate from the TermCondition type that links to FacilityType.
 */
package com.miterex.corporate.settings.othersTermsCondition;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class OthersTermsCondition extends BaseInfo {
	private Long id;
	private String name;
}
