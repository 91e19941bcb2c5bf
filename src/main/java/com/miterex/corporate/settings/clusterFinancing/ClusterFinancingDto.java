/*
 * Coded lookup entry: Long id, String code and String name, on top of BaseInfo.
 */
package com.miterex.corporate.settings.clusterFinancing;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class ClusterFinancingDto extends BaseInfo {
	private Long id;
	private String code;
	private String name;
}
