/*
 * Integer-keyed name entry whose id FacilityTypeReqDto reads into facilityCategoryId.
 */
package com.miterex.corporate.settings.facilitycategory;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class FacilityCategory extends BaseInfo {
	private Integer id;
	private String name;
}
