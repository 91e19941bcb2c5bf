/*
 * Coded financial setting: Long id, String code and name, over BaseInfo.
 */
package com.miterex.corporate.settings.financialCategory;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class FinancialCategoryDto extends BaseInfo {
	private Long id;
	private String code;
	private String name;
}
