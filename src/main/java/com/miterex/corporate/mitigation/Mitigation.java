/*
 * Lombok-generated accessors carry one risk-mitigation row, linked to its corporate by the
 * embedded general info.
 */
package com.miterex.corporate.mitigation;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import lombok.Data;

@Data
public class Mitigation extends BaseInfo {
	private String natureRiskId;
	private String risk_name;
	private String mitigation;
	
	public GeneralInfo generalInfo;

}
