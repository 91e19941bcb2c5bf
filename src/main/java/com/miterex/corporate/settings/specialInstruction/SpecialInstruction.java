/*
 * Id-and-name setting extending BaseInfo, with accessors and equality generated.
 */
package com.miterex.corporate.settings.specialInstruction;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class SpecialInstruction extends BaseInfo {
	private Long id;
	private String name;
}
