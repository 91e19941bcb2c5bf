/*
 * Code plus name lookup with a Long id, using Lombok-generated accessors.
 */
package com.miterex.corporate.settings.enterpriseCategory;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class EnterpriseCategoryDto extends BaseInfo {
	private Long id;
	private String code;
	private String name;
}
