/*
 * Label entry with an Integer balanceLabelId and name under one GroupOfFinancial; Lombok's equals
 * and hashCode include that nested group.
 */
package com.miterex.corporate.settings.financialStatementSetting.balanceLabel;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.settings.financialStatementSetting.groupOfFinancial.GroupOfFinancial;
import lombok.Data;

@Data
public class BalanceLabel extends BaseInfo {
	private Integer balanceLabelId;
	private String name;
	private GroupOfFinancial groupOfFinancial;
}
