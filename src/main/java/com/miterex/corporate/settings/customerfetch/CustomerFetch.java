/*
 * Plain id-and-name record; equals and hashCode cover only id and name.
 */
package com.miterex.corporate.settings.customerfetch;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class CustomerFetch extends BaseInfo {
	private Long id;
	private String name;
}
