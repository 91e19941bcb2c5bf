/*
 * Coded lookup with Long id, code and name, extending BaseInfo with Lombok accessors.
 */
package com.miterex.corporate.settings.lendingCategory;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class LendingCategoryDto extends BaseInfo {
	private Long id;
	private String code;
	private String name;
}
