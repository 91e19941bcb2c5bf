/*
 * Coded setting with Long id, code and name, extending BaseInfo.
 */
package com.miterex.corporate.settings.doeCategory;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class DoeCategoryDto extends BaseInfo {
	private Long id;
	private String code;
	private String name;
}
