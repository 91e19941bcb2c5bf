/*
 * Long id and name holder; equality ignores BaseInfo's inherited fields.
 */
package com.miterex.corporate.settings.proposeSecurity;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class ProposeSecurity extends BaseInfo {
	private Long id;
	private String name;
}
