/*
 * Bank guarantee remark exchanged with the corporate API; id, remark text and GeneralInfo sit
 * beside the creator and creation-date fields from BaseInfo.
 */
package com.miterex.corporate.remarksall.remarksbankgurantee;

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
public class RemarksBankgurantee extends BaseInfo {
	private Long id;
	private String remarksBankGu;
	private GeneralInfo generalInfo;

}
