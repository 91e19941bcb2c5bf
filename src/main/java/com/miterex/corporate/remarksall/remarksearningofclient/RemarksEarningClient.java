/*
 * Lombok data holder for a client-earnings remark's text, its id and the linked GeneralInfo.
 */
package com.miterex.corporate.remarksall.remarksearningofclient;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import lombok.Data;

@Data
public class RemarksEarningClient extends BaseInfo
{
	private Long id;
	private String remarksErClient;
	private GeneralInfo generalInfo;
}
