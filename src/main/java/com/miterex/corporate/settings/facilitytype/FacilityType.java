/*
 * Facility type record holding an id, a name and references to a FacilityCategory and an FCTGroup,
 * buildable from a FacilityTypeReqDto.
 */
package com.miterex.corporate.settings.facilitytype;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.settings.facilityGroup.FCTGroup;
import com.miterex.corporate.settings.facilitycategory.FacilityCategory;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class FacilityType extends BaseInfo {
	private Integer id;
	private String facilityTypeName;
	private FacilityCategory facilityCategory;
	private FCTGroup fctGroup;

	/**
	 * Copies only id and facilityTypeName, so facilityCategory and fctGroup stay null here; a null
	 * dto throws NullPointerException.
	 */
	public FacilityType(FacilityTypeReqDto dto) {
		id = dto.getId();
		facilityTypeName = dto.getFacilityTypeName();
	}
}
