/*
 * Coded entry of Long id, code and name, equality ignoring BaseInfo fields.
 */
package com.miterex.corporate.settings.sector;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class SectorDto extends BaseInfo {
	private Long id;
	private String code;
	private String name;
}
