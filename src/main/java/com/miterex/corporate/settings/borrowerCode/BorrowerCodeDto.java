/*
 * Setting with a Long id plus code and name kept as separate Strings.
 */
package com.miterex.corporate.settings.borrowerCode;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class BorrowerCodeDto extends BaseInfo {
	private Long id;
	private String code;
	private String name;
}
