/*
 * Plain record holding a remarks text tied to a GeneralInfo; Lombok's equals and toString leave
 * out BaseInfo fields.
 */
package com.miterex.corporate.accliability.accliremarks;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class AccliRemarks extends BaseInfo {

	private Long id;
	private String aliRemarks;
	private GeneralInfo generalInfo;
}
