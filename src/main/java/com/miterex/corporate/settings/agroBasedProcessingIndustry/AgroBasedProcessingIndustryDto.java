/*
 * Code-and-name lookup with a Long id; Lombok equality compares only these three fields, not
 * BaseInfo's.
 */
package com.miterex.corporate.settings.agroBasedProcessingIndustry;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class AgroBasedProcessingIndustryDto extends BaseInfo {
	private Long id;
	private String code;
	private String name;
}
