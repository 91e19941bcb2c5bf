/*
 * Lombok data holder for a documentation remark's text and id and the GeneralInfo it belongs to.
 */
package com.miterex.corporate.remarksall.remarksdocumentation;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import lombok.Data;

@Data
public class RemarksDocumentation extends BaseInfo {
	private Long id;
	private String remarksDoc;
	private GeneralInfo generalInfo;

}
