/*
 * Simple Long id plus name record extending BaseInfo, accessors from Lombok.
 */
package com.miterex.corporate.settings.constitution;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class ConstitutionSetting extends BaseInfo {
	private Long id;
	private String name;
}
