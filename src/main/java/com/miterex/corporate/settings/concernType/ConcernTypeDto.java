/*
 * Coded setting: id, code and name, with Lombok accessors over BaseInfo.
 */
package com.miterex.corporate.settings.concernType;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class ConcernTypeDto extends BaseInfo {
	private Long id;
	private String code;
	private String name;
}
