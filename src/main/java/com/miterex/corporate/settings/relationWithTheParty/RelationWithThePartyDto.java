/*
 * Id-and-name entry on BaseInfo, without the status flag RelationWithOwnerDto carries.
 */
package com.miterex.corporate.settings.relationWithTheParty;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class RelationWithThePartyDto extends BaseInfo {
	private Long id;
	private String name;
}
