/*
 * Holds one regulatory remarks entry tied to a GeneralInfo record, and gives it value-based
 * equality, hashing and a readable text form. equals and hashCode use the same three fields: id,
 * the remark text and generalInfo. Two equal instances therefore always hash alike, and fields
 * inherited from BaseInfo take no part in either.
 */
package com.miterex.corporate.regulatoryremarks;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

public class RegulatoryRemarks extends BaseInfo {
    private Long id;
    private String regulatoryRemarks;
    private GeneralInfo generalInfo;

    public Long getId() {
        return id;
    }

    public String getRegulatoryRemarks() {
        return regulatoryRemarks;
    }

    public GeneralInfo getGeneralInfo() {
        return generalInfo;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setRegulatoryRemarks(String regulatoryRemarks) {
        this.regulatoryRemarks = regulatoryRemarks;
    }

    public void setGeneralInfo(GeneralInfo generalInfo) {
        this.generalInfo = generalInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof RegulatoryRemarks)) return false;
        RegulatoryRemarks other = (RegulatoryRemarks) o;
        // Asking the other object whether it accepts this one keeps equality symmetric when a
        // subclass overrides canEqual to refuse plain RegulatoryRemarks.
        if (!other.canEqual((Object) this)) return false;
        Object this$id = getId();
        Object other$id = other.getId();
        if ((this$id == null) ? (other$id != null) : !this$id.equals(other$id)) return false;
        Object this$regulatoryRemarks = getRegulatoryRemarks();
        Object other$regulatoryRemarks = other.getRegulatoryRemarks();
        if ((this$regulatoryRemarks == null) ? (other$regulatoryRemarks != null) : !this$regulatoryRemarks.equals(other$regulatoryRemarks))
            return false;
        Object this$generalInfo = getGeneralInfo();
        Object other$generalInfo = other.getGeneralInfo();
        // The ternary yields true on a mismatch, so the negation returns true only when
        // generalInfo also matches; two null generalInfo values count as equal.
        return !((this$generalInfo == null) ? (other$generalInfo != null) : !this$generalInfo.equals(other$generalInfo));
    }

    protected boolean canEqual(Object other) {
        return other instanceof RegulatoryRemarks;
    }

    @Override
    public int hashCode() {
        int PRIME = 59;
        // Each field folds in as result*59 plus its hash, with 43 for null; with all three fields
        // null this gives 102, then 6061, then 357642.
        int result = 1;
        Object $id = getId();
        result = result * PRIME + (($id == null) ? 43 : $id.hashCode());
        Object $regulatoryRemarks = getRegulatoryRemarks();
        result = result * PRIME + (($regulatoryRemarks == null) ? 43 : $regulatoryRemarks.hashCode());
        Object $generalInfo = getGeneralInfo();
        return result * PRIME + (($generalInfo == null) ? 43 : $generalInfo.hashCode());
    }

    public String toString() {
        return "RegulatoryRemarks(id=" + getId() + ", regulatoryRemarks=" + getRegulatoryRemarks() + ", generalInfo=" + getGeneralInfo() + ")";
    }
}
