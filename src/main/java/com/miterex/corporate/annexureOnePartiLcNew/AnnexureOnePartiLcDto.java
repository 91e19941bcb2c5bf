/*
 * Request body for saving a corporate's annexure entries as four lists of parent records; Lombok
 * supplies accessors and equality.
 */
package com.miterex.corporate.annexureOnePartiLcNew;

import com.miterex.base.BaseInfo;

import java.util.List;

import lombok.Data;

@Data
public class AnnexureOnePartiLcDto extends BaseInfo {
	private String corporateId;

	private List<ParentDTO> termsConditions;

	private List<ParentDTO> termLoan;

	private List<ParentDTO> pif;

	private List<ParentDTO> lim;
}
