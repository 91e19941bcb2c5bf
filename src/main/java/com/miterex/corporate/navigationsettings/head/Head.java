/*
 * Named entry with a description, a status flag and a primitive serialNo that defaults to 0.
 */
package com.miterex.corporate.navigationsettings.head;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class Head extends BaseInfo {
	private Integer headid;
	private String name;
	private String description;
	private boolean status;
	private int serialNo;
}
