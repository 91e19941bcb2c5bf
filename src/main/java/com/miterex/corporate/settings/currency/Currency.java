/*
 * Integer-keyed name entry; its simple name matches java.util.Currency, so imports must pick this
 * package.
 */
package com.miterex.corporate.settings.currency;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class Currency extends BaseInfo {
	private Integer id;
	private String name;
}
