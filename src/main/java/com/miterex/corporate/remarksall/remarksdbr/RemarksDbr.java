/*
 * Lombok data holder pairing a DBR remark's text and id with a GeneralInfo record.
 */
package com.miterex.corporate.remarksall.remarksdbr;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import lombok.Data;

@Data
public class RemarksDbr extends BaseInfo {
	private Long id;
	private String remarksDbr;
	private GeneralInfo generalInfo;

}
