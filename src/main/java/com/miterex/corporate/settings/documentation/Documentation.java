/*
 * Integer id and name, plus a primitive docUpLoadStatus flag that is false until set.
 */
package com.miterex.corporate.settings.documentation;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class Documentation extends BaseInfo {
	private Integer id;
	private String name;
	private boolean docUpLoadStatus;
}
