/*
 * Holds one remark text, keyed by id and tied to a GeneralInfo record, and inherits the audit
 * fields (created-by, created-date) from BaseInfo. Lombok's @EqualsAndHashCode is used without
 * callSuper, so equality and hashing compare only the three fields declared here and ignore the
 * inherited ones.
 */
package com.miterex.corporate.bgoutstanding.bgoutremarks;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Data
@Setter@Getter@EqualsAndHashCode@ToString
public class BgoutRemarks extends BaseInfo{
	
	private Long id;
	private String bgRemarks;
	private GeneralInfo generalInfo;
	
	public Long getId() {
		return id;
	}
	public String getBgRemarks() {
		return bgRemarks;
	}
	public GeneralInfo getGeneralInfo() {
		return generalInfo;
	}

	public void setId(Long id) {
		this.id = id;
	}
	public void setBgRemarks(String bgRemarks) {
		this.bgRemarks = bgRemarks;
	}
	public void setGeneralInfo(GeneralInfo generalInfo) {
		this.generalInfo = generalInfo;
	}

}
