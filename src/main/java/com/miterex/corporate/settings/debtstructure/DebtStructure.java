/*
 * Id and name holder extending BaseInfo, distinct from DebtStructureProjection, which holds
 * customer_NAME.
 */
package com.miterex.corporate.settings.debtstructure;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class DebtStructure extends BaseInfo {
	private Long id;
	private String name;
}
