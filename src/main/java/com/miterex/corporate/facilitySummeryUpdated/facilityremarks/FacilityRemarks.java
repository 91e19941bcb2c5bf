/*
 * Holds a facility-summary remark: an id, a checked flag, the remark text and the GeneralInfo
 * record it belongs to, plus whatever BaseInfo adds. The controller sets only GeneralInfo's
 * corporate id before sending it to the corporate service. equals, hashCode and toString use only
 * the four fields declared here, so values set through inherited setters such as setCreatedBy do
 * not change equality or the hash.
 */
package com.miterex.corporate.facilitySummeryUpdated.facilityremarks;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

public class FacilityRemarks extends BaseInfo {
    private Long id;
    private boolean facilityRemarksChecked;
    private String faciRemarks;
    /**
     * Links the remark to its corporate record, and the save endpoint fills in only corporateId.
     */
    private GeneralInfo generalInfo;

    public Long getId() {
        return this.id;
    }

    public boolean isFacilityRemarksChecked() {
        return this.facilityRemarksChecked;
    }

    public String getFaciRemarks() {
        return this.faciRemarks;
    }

    public GeneralInfo getGeneralInfo() {
        return this.generalInfo;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setFacilityRemarksChecked(final boolean facilityRemarksChecked) {
        this.facilityRemarksChecked = facilityRemarksChecked;
    }

    public void setFaciRemarks(final String faciRemarks) {
        this.faciRemarks = faciRemarks;
    }

    public void setGeneralInfo(final GeneralInfo generalInfo) {
        this.generalInfo = generalInfo;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof FacilityRemarks)) return false;
        final FacilityRemarks other = (FacilityRemarks) o;
        // Asking the other object's canEqual lets a subclass that overrides canEqual refuse
        // equality with a plain FacilityRemarks, which keeps equals symmetric.
        if (!other.canEqual((Object) this)) return false;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        // The comparison handles null: two null ids are equal, and one null id against a set id is
        // not.
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        if (this.isFacilityRemarksChecked() != other.isFacilityRemarksChecked()) return false;
        final Object this$faciRemarks = this.getFaciRemarks();
        final Object other$faciRemarks = other.getFaciRemarks();
        if (this$faciRemarks == null ? other$faciRemarks != null : !this$faciRemarks.equals(other$faciRemarks))
            return false;
        final Object this$generalInfo = this.getGeneralInfo();
        final Object other$generalInfo = other.getGeneralInfo();
        if (this$generalInfo == null ? other$generalInfo != null : !this$generalInfo.equals(other$generalInfo))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof FacilityRemarks;
    }

    @Override
    public int hashCode() {
        // Starts at 1 and, for each field, multiplies by 59 and adds the field's hash, or 43 for
        // null and 79/97 for true/false; all null and false gives 102, 6115, 360828, then
        // 21288895.
        final int PRIME = 59;
        int result = 1;
        final Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        result = result * PRIME + (this.isFacilityRemarksChecked() ? 79 : 97);
        final Object $faciRemarks = this.getFaciRemarks();
        result = result * PRIME + ($faciRemarks == null ? 43 : $faciRemarks.hashCode());
        final Object $generalInfo = this.getGeneralInfo();
        result = result * PRIME + ($generalInfo == null ? 43 : $generalInfo.hashCode());
        return result;
    }

    /**
     * Calls GeneralInfo's own toString for the nested record.
     */
    public String toString() {
        return "FacilityRemarks(id=" + this.getId() + ", facilityRemarksChecked=" + this.isFacilityRemarksChecked() + ", faciRemarks=" + this.getFaciRemarks() + ", generalInfo=" + this.getGeneralInfo() + ")";
    }
}
