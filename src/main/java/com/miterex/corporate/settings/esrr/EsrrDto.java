/*
 * Coded entry of Long id, code and name built on BaseInfo.
 */
package com.miterex.corporate.settings.esrr;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class EsrrDto extends BaseInfo {
	private Long id;
	private String code;
	private String name;
}
