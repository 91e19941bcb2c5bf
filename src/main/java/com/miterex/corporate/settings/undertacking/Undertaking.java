/*
 * Plain Long id and name entry extending BaseInfo.
 */
package com.miterex.corporate.settings.undertacking;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class Undertaking extends BaseInfo {
	private Long id;
	private String name;
}
