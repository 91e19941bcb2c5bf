/*
 * Plain id-and-name record over BaseInfo, Lombok supplying its methods.
 */
package com.miterex.corporate.settings.purpose;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class PurposeDto extends BaseInfo {
	private Long id;
	private String name;
}
