/*
 * Lombok @Data bean for one item row with labels, three yearly values kept as strings, an audit
 * marker and its GeneralInfo.
 */
package com.miterex.corporate.finance;

import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;

@Data
public class FinanceInfo {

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
