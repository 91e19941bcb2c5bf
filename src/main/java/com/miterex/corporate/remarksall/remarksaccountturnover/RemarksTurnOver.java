/*
 * Account turnover remark exchanged with the corporate API, extending BaseInfo for its creator and
 * creation-date fields.
 */
package com.miterex.corporate.remarksall.remarksaccountturnover;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@EqualsAndHashCode
@ToString
public class RemarksTurnOver extends BaseInfo {
	private Long id;
	private String remarksAccTurnOver;
	private GeneralInfo generalInfo;

}
