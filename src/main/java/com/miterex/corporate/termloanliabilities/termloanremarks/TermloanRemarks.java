/*
 * Holds one term loan remark text with its id and linked general info record.
 */
package com.miterex.corporate.termloanliabilities.termloanremarks;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import lombok.Data;

@Data
public class TermloanRemarks extends BaseInfo {
	
	private Long id;
	private String termRemarks;
	private GeneralInfo generalInfo;
	
}
