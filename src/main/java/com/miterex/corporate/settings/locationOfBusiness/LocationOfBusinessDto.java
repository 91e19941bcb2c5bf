/*
 * Id, code and name triple; Lombok equals ignores inherited BaseInfo fields.
 */
package com.miterex.corporate.settings.locationOfBusiness;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class LocationOfBusinessDto extends BaseInfo {
	private Long id;
	private String code;
	private String name;
}
