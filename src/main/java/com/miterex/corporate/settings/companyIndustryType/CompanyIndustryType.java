/*
 * Pairs a Long comIndustryTypeId with a name; equality ignores BaseInfo fields.
 */
package com.miterex.corporate.settings.companyIndustryType;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class CompanyIndustryType extends BaseInfo {
	private Long comIndustryTypeId;
	private String name;
}
