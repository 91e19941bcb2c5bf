/*
 * Long id and name record; its simple name matches java.security.Security, so imports must choose.
 */
package com.miterex.corporate.settings.security;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class Security extends BaseInfo {
	private Long id;
	private String name;
}
