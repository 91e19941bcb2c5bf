/*
 * Pairs a Long legalStatusId with a name, equality limited to these two.
 */
package com.miterex.corporate.settings.legalStatus;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class LegalStatusDto extends BaseInfo {
	private Long legalStatusId;
	private String name;
}
