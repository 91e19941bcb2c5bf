/*
 * Long id and String name over BaseInfo, equality limited to these fields.
 */
package com.miterex.corporate.settings.corporateTrackNo;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class CorporateTrackNo extends BaseInfo {
	private Long id;
	private String name;
}
