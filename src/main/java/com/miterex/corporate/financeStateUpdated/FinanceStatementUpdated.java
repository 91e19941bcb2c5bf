/*
 * Lombok @Data bean extending BaseInfo that groups a customer name and a GeneralInfo with a list
 * of child rows.
 */
package com.miterex.corporate.financeStateUpdated;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;

import java.util.List;

@Data
public class FinanceStatementUpdated extends BaseInfo {

	private Long id;

	private String customerName;

	/**
	 * Has no initializer, so it is null until set.
	 */
	private List<FinanceStatementUpdatedChild> childList;

	private GeneralInfo generalInfo;
}
