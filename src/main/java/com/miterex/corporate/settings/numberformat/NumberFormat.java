/*
 * Id-and-name setting; its simple name clashes with java.text.NumberFormat on import.
 */
package com.miterex.corporate.settings.numberformat;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class NumberFormat extends BaseInfo {
	private Long id;
	private String name;
}
