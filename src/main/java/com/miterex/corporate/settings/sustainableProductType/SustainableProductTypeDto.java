/*
 * Coded lookup of id, code and name, built on BaseInfo with Lombok.
 */
package com.miterex.corporate.settings.sustainableProductType;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class SustainableProductTypeDto extends BaseInfo {
	private Long id;
	private String code;
	private String name;
}
