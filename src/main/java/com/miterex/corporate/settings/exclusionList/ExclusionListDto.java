/*
 * Id and name with a primitive status flag that is false unless set.
 */
package com.miterex.corporate.settings.exclusionList;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class ExclusionListDto extends BaseInfo {
	private Long id;
	private String name;
	private boolean status;
}
