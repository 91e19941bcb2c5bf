/*
 * Flat request form of FacilityType that swaps nested category and group objects for Integer ids.
 */
package com.miterex.corporate.settings.facilitytype;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class FacilityTypeReqDto {
	private Integer id;
	private String facilityTypeName;
	private Integer facilityCategoryId;
	private Integer fctGroupId;

	/**
	 * A null category or group leaves that id null instead of throwing.
	 */
	public FacilityTypeReqDto(FacilityType f) {
		id = f.getId();
		facilityTypeName = f.getFacilityTypeName();
		if (f.getFacilityCategory() != null) facilityCategoryId = f.getFacilityCategory().getId();
		if (f.getFctGroup() != null) fctGroupId = f.getFctGroup().getId();
	}
}
