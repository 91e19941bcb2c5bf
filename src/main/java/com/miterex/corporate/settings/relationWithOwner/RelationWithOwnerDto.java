/*
 * Id and name with a primitive status flag, false until explicitly set.
 */
package com.miterex.corporate.settings.relationWithOwner;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class RelationWithOwnerDto extends BaseInfo {
	private Long id;
	private String name;
	private boolean status;
}
