/*
 * Id-and-name record with Lombok accessors, built on BaseInfo.
 */
package com.miterex.corporate.settings.natureOfFacility;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class NatureOfFacilityDto extends BaseInfo {
	private Long id;
	private String name;
}
