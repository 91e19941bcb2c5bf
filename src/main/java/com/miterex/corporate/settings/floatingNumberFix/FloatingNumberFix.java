/*
 * Long id and name setting; Lombok builds accessors, equals and toString.
 */
package com.miterex.corporate.settings.floatingNumberFix;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class FloatingNumberFix extends BaseInfo {
	private Long id;
	private String name;
}
