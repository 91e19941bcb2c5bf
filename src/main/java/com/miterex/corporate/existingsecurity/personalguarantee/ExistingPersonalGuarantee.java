/*
 * Data holder for one existing personal guarantee of a corporate; Lombok @Data generates the
 * getters and setters the controller uses to fill it.
 */
package com.miterex.corporate.existingsecurity.personalguarantee;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;

@Data
public class ExistingPersonalGuarantee extends BaseInfo {

    private Integer ex_personal_guarantee_id;
	private String personal_guarantee;
	private String relation;
	private String guarantee_details;
	private String guarantee_amount;
	private GeneralInfo generalInfo;
	
}
