/*
 * Name entry with a taskType value and a separate taskTypeName, both kept as plain Strings.
 */
package com.miterex.corporate.settings.meetingType;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class MeetingTypeDto extends BaseInfo {
	private Long id;
	private String name;
	private String taskType;
	private String taskTypeName;
}
