/*
 * Lombok @Data carrier for one applicant's risk-faced text, tied to a general-info record; audit
 * fields come from BaseInfo.
 */
package com.miterex.retail.customerinforetail.riskFacedByTheParty;

import com.miterex.base.BaseInfo;
import com.miterex.retail.GeneralInfo.LoanGeneralInfoDTO;
import lombok.Data;

@Data
public class RiskFacedByThePartyDto extends BaseInfo {
	private String id;
	private String riskFacedByTheParty_txt;
	private LoanGeneralInfoDTO generalInfo;
	private int applicantNumber;
}
