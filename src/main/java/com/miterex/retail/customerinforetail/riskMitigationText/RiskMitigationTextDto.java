/*
 * Lombok @Data payload for one applicant's risk-mitigation text, linked to a general-info record;
 * audit fields come from BaseInfo.
 */
package com.miterex.retail.customerinforetail.riskMitigationText;

import com.miterex.base.BaseInfo;
import com.miterex.retail.GeneralInfo.LoanGeneralInfoDTO;
import lombok.Data;

@Data
public class RiskMitigationTextDto extends BaseInfo {
	private String id;
	private String riskMitigationText_txt;
	private LoanGeneralInfoDTO generalInfo;
	private int applicantNumber;
}
