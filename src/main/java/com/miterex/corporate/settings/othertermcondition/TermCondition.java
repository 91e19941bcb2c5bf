/*
 * Term entry with id and name tied to one FacilityType; Lombok equality and hashing include the
 * whole nested FacilityType.
 */
package com.miterex.corporate.settings.othertermcondition;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.settings.facilitytype.FacilityType;
import lombok.Data;

@Data
public class TermCondition extends BaseInfo {
	private Long id;
	private String name;
	private FacilityType facilityType;
}
