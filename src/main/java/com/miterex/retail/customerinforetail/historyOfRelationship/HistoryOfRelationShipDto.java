/*
 * Holds one relationship-history text with linked loan general info; @Data generates accessors,
 * equals, hashCode and toString.
 */
package com.miterex.retail.customerinforetail.historyOfRelationship;

import com.miterex.base.BaseInfo;
import com.miterex.retail.GeneralInfo.LoanGeneralInfoDTO;

import lombok.Data;

@Data
public class HistoryOfRelationShipDto extends BaseInfo {

	private Long id;
	private String historyOfRelationship_txt;
	private LoanGeneralInfoDTO generalInfo;
	
}
