/*
 * Holds one facility row of an exposure table, linked to a GeneralInfo record. The row carries
 * existing and total figures and proposed changes, all kept as strings. Lombok generates
 * accessors, an empty constructor and an all-fields constructor.
 */
package com.miterex.corporate.totalExposure;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class TotalExposure extends BaseInfo {

	private Long id;
	private String typeOfFacilityCategory;
	private String typeOfFacility;
	private String existingLimit;
	private String existingOutstanding;
	private String proposedFreshOrNew;
	private String proposedRenew;
	private String proposedEnhancement;
	private String proposedReduction;
	private String totalLimit;
	private String totalExposure;
	private String singleBorrowerExposure;
	private GeneralInfo generalInfo;
}
