/*
 * Data record for additional-comfort remarks, linked to a corporate through a GeneralInfo and sent
 * as JSON by the remarks controller.
 */
package com.miterex.corporate.proposedSecurity.additionalcomfort.proaddremarks;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import lombok.Data;

@Data
public class ProaddRemarks extends BaseInfo {

	private Long id;

	private String paddicoRemarks;

	private GeneralInfo generalInfo;

}
