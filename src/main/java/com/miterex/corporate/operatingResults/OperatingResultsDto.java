/*
 * Carries one operating-results record (its id, the child rows and the linked GeneralInfo) on top
 * of the fields inherited from BaseInfo, in the shape exchanged as JSON with the corporate API.
 * equals, canEqual and hashCode all work over the same three fields. Two instances that differ
 * only in inherited fields therefore compare equal and hash alike.
 */
package com.miterex.corporate.operatingResults;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import java.util.List;

public class OperatingResultsDto extends BaseInfo {
    private Long id;
    private List<OperatingResultsChildDto> childList;
    private GeneralInfo generalInfo;

    /**
     * The no-arg constructor lets an empty instance be created and then filled through setters, as
     * the controller does for its fallbacks.
     */
    public OperatingResultsDto() {
    }

    public Long getId() {
        return this.id;
    }

    public List<OperatingResultsChildDto> getChildList() {
        return this.childList;
    }

    public GeneralInfo getGeneralInfo() {
        return this.generalInfo;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setChildList(List<OperatingResultsChildDto> childList) {
        this.childList = childList;
    }

    public void setGeneralInfo(GeneralInfo generalInfo) {
        this.generalInfo = generalInfo;
    }

    /**
     * Fields are compared in the order id, childList, generalInfo. A null field matches only null,
     * and the first mismatch returns false.
     */
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof OperatingResultsDto)) {
            return false;
        } else {
            OperatingResultsDto other = (OperatingResultsDto)o;
            // Asking the other object's canEqual keeps equality symmetric when a subclass
            // overrides canEqual to reject this type.
            if (!other.canEqual(this)) {
                return false;
            } else {
                Object this$id = this.getId();
                Object other$id = other.getId();
                if (this$id == null) {
                    if (other$id != null) {
                        return false;
                    }
                } else if (!this$id.equals(other$id)) {
                    return false;
                }

                // Breaking out of the block means the lists matched, either both null or equal by
                // List.equals, which checks size and each element in order. Falling through to
                // return false means they differ.
                label47: {
                    Object this$childList = this.getChildList();
                    Object other$childList = other.getChildList();
                    if (this$childList == null) {
                        if (other$childList == null) {
                            break label47;
                        }
                    } else if (this$childList.equals(other$childList)) {
                        break label47;
                    }

                    return false;
                }

                Object this$generalInfo = this.getGeneralInfo();
                Object other$generalInfo = other.getGeneralInfo();
                if (this$generalInfo == null) {
                    if (other$generalInfo != null) {
                        return false;
                    }
                } else if (!this$generalInfo.equals(other$generalInfo)) {
                    return false;
                }

                return true;
            }
        }
    }

    protected boolean canEqual(Object other) {
        return other instanceof OperatingResultsDto;
    }

    /**
     * Each field is folded in as result*59 plus its hash, with 43 for null. All fields null give
     * ((1*59+43)*59+43)*59+43 = 357642. The fields are mutable, so a changed instance hashes
     * differently.
     */
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        Object $childList = this.getChildList();
        result = result * PRIME + ($childList == null ? 43 : $childList.hashCode());
        Object $generalInfo = this.getGeneralInfo();
        result = result * PRIME + ($generalInfo == null ? 43 : $generalInfo.hashCode());
        return result;
    }

    public String toString() {
        return "OperatingResultsDto(id=" + this.getId() + ", childList=" + this.getChildList() + ", generalInfo=" + this.getGeneralInfo() + ")";
    }
}
