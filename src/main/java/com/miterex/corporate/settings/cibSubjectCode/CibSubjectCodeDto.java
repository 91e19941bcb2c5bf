/*
 * Id, code and name triple extending BaseInfo, exposed through Lombok-generated accessors.
 */
package com.miterex.corporate.settings.cibSubjectCode;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class CibSubjectCodeDto extends BaseInfo {
	private Long id;
	private String code;
	private String name;
}
