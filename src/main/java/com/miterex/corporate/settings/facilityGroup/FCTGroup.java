/*
 * Integer id and name; FacilityTypeReqDto copies this id into fctGroupId.
 */
package com.miterex.corporate.settings.facilityGroup;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class FCTGroup extends BaseInfo {
	private Integer id;
	private String name;
}
