/*
 * Parent grouping for BalanceLabel, keyed by an Integer groupOfFinancialId with a name.
 */
package com.miterex.corporate.settings.financialStatementSetting.groupOfFinancial;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class GroupOfFinancial extends BaseInfo {
	private Integer groupOfFinancialId;
	private String name;
}
