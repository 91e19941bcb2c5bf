/*
 * Carries one special instruction between the controller and the retail API: its id, its text and
 * the generalInfo value that the controller fills from the cid parameter. Equality, hashing and
 * toString use only these three declared fields, never the creation fields inherited from
 * BaseInfo, so two instances that differ only in creator or date are equal and hash alike.
 */
package com.miterex.retail.customerinforetail.specialInstruction;

import com.miterex.base.BaseInfo;

public class SpecialInstructionDto extends BaseInfo {
    private String id;
    private String specialInstruction_txt;
    private String generalInfo;

    public String getId() {
        return this.id;
    }

    public String getSpecialInstruction_txt() {
        return this.specialInstruction_txt;
    }

    public String getGeneralInfo() {
        return this.generalInfo;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public void setSpecialInstruction_txt(final String specialInstruction_txt) {
        this.specialInstruction_txt = specialInstruction_txt;
    }

    public void setGeneralInfo(final String generalInfo) {
        this.generalInfo = generalInfo;
    }

    /**
     * Fields are compared in order (id, text, generalInfo), and the first mismatch returns false;
     * null matches only null, and non-null values compare with String.equals.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof SpecialInstructionDto)) return false;
        final SpecialInstructionDto other = (SpecialInstructionDto) o;
        // Asking the other object's canEqual keeps equals symmetric when a subclass overrides
        // canEqual to reject plain SpecialInstructionDto instances.
        if (!other.canEqual((Object) this)) return false;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        idCheck:
        {
            if (this$id == null) {
                if (other$id == null) break idCheck;
            } else if (this$id.equals(other$id)) break idCheck;
            return false;
        }
        final Object this$specialInstruction_txt = this.getSpecialInstruction_txt();
        final Object other$specialInstruction_txt = other.getSpecialInstruction_txt();
        textCheck:
        {
            if (this$specialInstruction_txt == null) {
                if (other$specialInstruction_txt == null) break textCheck;
            } else if (this$specialInstruction_txt.equals(other$specialInstruction_txt)) break textCheck;
            return false;
        }
        final Object this$generalInfo = this.getGeneralInfo();
        final Object other$generalInfo = other.getGeneralInfo();
        if (this$generalInfo == null) {
            if (other$generalInfo == null) return true;
        } else if (this$generalInfo.equals(other$generalInfo)) return true;
        return false;
    }

    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof SpecialInstructionDto;
    }

    /**
     * Folds the three fields into result as result*59 plus the field's hash, using 43 for null;
     * with all fields null this gives ((1*59+43)*59+43)*59+43 = 357642. Changing any field changes
     * the hash, so an instance used as a map key or held in a HashSet must not be changed while it
     * is stored there.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $id = this.getId();
        result = result * PRIME + (($id == null) ? 43 : $id.hashCode());
        final Object $specialInstruction_txt = this.getSpecialInstruction_txt();
        result = result * PRIME + (($specialInstruction_txt == null) ? 43 : $specialInstruction_txt.hashCode());
        final Object $generalInfo = this.getGeneralInfo();
        result = result * PRIME + (($generalInfo == null) ? 43 : $generalInfo.hashCode());
        return result;
    }

    /**
     * Prints the three declared fields in order; inherited fields are left out.
     */
    @Override
    public String toString() {
        return "SpecialInstructionDto(id=" + this.getId() + ", specialInstruction_txt=" + this.getSpecialInstruction_txt() + ", generalInfo=" + this.getGeneralInfo() + ")";
    }
}
