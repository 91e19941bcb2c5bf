/*
 * Long id and name over BaseInfo; Lombok supplies equality and toString.
 */
package com.miterex.corporate.settings.discretionaPower;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class DiscretionaPower extends BaseInfo {
	private Long id;
	private String name;
}
