/*
 * Plain id and name setting extending BaseInfo, accessors generated.
 */
package com.miterex.corporate.settings.natureofrisks;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class NatureRisks extends BaseInfo {
	private Long id;
	private String name;
}
