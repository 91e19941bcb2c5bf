/*
 * Integer proposalTypeId with a name, extending BaseInfo.
 */
package com.miterex.corporate.settings.proposaltype;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class ProposalTypeDto extends BaseInfo {
	private Integer proposalTypeId;
	private String name;
}
