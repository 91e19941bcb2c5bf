/*
 * Holds one remarks text entry tied to a GeneralInfo record, with value-based equality, hashing
 * and a string form. The controller in the same package sends it as JSON to the corporate service
 * and reads it back. The creator and creation date set on it are inherited from BaseInfo.
 */
package com.miterex.corporate.existingsecurity.collateralfdrmss.exfdrremarks;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

public class ExFdrRemarks extends BaseInfo {
	private Long id;
	private String exfdrRemarks;
	private GeneralInfo generalInfo;
	
	public Long getId() {
		return id;
	}
	public String getExfdrRemarks() {
		return exfdrRemarks;
	}
	public GeneralInfo getGeneralInfo() {
		return generalInfo;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setExfdrRemarks(String exfdrRemarks) {
		this.exfdrRemarks = exfdrRemarks;
	}
	public void setGeneralInfo(GeneralInfo generalInfo) {
		this.generalInfo = generalInfo;
	}
	
	@Override
	public boolean equals(final Object o) {
		// Equality covers only id, exfdrRemarks and generalInfo, each compared null-safely;
		// BaseInfo fields such as createdBy take no part, so two records that differ only in
		// creator are equal.
		if (o == this) return true;
		if (!(o instanceof ExFdrRemarks)) return false;
		final ExFdrRemarks other = (ExFdrRemarks) o;
		// Asking the other object's canEqual lets a subclass that overrides canEqual refuse
		// equality, so a.equals(b) and b.equals(a) stay in step.
		if (!other.canEqual((Object) this)) return false;
		final Object this$id = this.getId();
		final Object other$id = other.getId();
		if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
		final Object this$ExfdrRemarks = this.getExfdrRemarks();
		final Object other$ExfdrRemarks = other.getExfdrRemarks();
		if (this$ExfdrRemarks == null ? other$ExfdrRemarks != null : !this$ExfdrRemarks.equals(other$ExfdrRemarks)) return false;
		final Object this$generalInfo = this.getGeneralInfo();
		final Object other$generalInfo = other.getGeneralInfo();
		if (this$generalInfo == null ? other$generalInfo != null : !this$generalInfo.equals(other$generalInfo)) return false;
		return true;
	}
	
	@Override
	protected boolean canEqual(final Object other) {
		return other instanceof ExFdrRemarks;
	}
	
	@Override
	public int hashCode() {
		final int PRIME = 59;
		int result = 1;
		final Object $id = this.getId();
		// A null field adds 43 in place of a hash, so with all three fields null the result is
		// ((1*59+43)*59+43)*59+43 = 357642.
		result = result * PRIME + ($id == null ? 43 : $id.hashCode());
		final Object $exfdrRemarks = this.getExfdrRemarks();
		result = result * PRIME + ($exfdrRemarks == null ? 43 : $exfdrRemarks.hashCode());
		final Object $generalInfo = this.getGeneralInfo();
		result = result * PRIME + ($generalInfo == null ? 43 : $generalInfo.hashCode());
		return result;
	}
	
	@Override
	public String toString() {
		return "ExFdrRemarks(id=" + this.getId() + ", exfdrRemarks=" + this.getExfdrRemarks() + ", generalInfo=" + this.getGeneralInfo() + ")";
	}
	
}
