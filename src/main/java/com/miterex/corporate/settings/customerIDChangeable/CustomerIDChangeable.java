/*
 * Long id and name setting on BaseInfo, with Lombok-generated accessors.
 */
package com.miterex.corporate.settings.customerIDChangeable;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class CustomerIDChangeable extends BaseInfo {
	private Long id;
	private String name;
}
