/*
 * Plain data holder for an account turnover remark, keyed by an Integer id and linked to its
 * GeneralInfo.
 */
package com.miterex.corporate.remarks;

import com.miterex.corporate.corporateinfo.GeneralInfo;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@EqualsAndHashCode
@ToString
public class RemarksEntity {
	private Integer id;
	private String accountTurnOverRemarks;
	private GeneralInfo generalInfo;

}
