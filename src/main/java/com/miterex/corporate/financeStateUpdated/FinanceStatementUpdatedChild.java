/*
 * Lombok @Data row for FinanceStatementUpdated.childList, with the same fields as FinanceInfo:
 * labels, three yearly string values, audit marker, GeneralInfo.
 */
package com.miterex.corporate.financeStateUpdated;

import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;

@Data
public class FinanceStatementUpdatedChild {

	private Integer id;

	private String sl;

	private String items;

	private String firstYear;

	private String secondYear;

	private String thirdYear;

	private String auditOrUnAudit;

	private Integer rowSL;

	private GeneralInfo generalInfo;
}
