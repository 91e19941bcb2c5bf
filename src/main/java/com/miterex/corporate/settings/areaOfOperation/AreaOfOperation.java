/*
 * Lookup record pairing a Long areaOfOperationId with a display name, built on BaseInfo.
 */
package com.miterex.corporate.settings.areaOfOperation;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class AreaOfOperation extends BaseInfo {
	private Long areaOfOperationId;
	private String name;
}
