/*
 * Describes one child row of a relation update: an account with its branch, nature, opening and
 * sanction dates, amount, remarks, credit line name and fetch type, plus its own GeneralInfo link.
 * Its equals and hashCode cover all eleven fields, which is what the parent's list comparison and
 * list hash rely on.
 */
package com.miterex.corporate.relationshipwithseblupdate;

import com.miterex.corporate.corporateinfo.GeneralInfo;

import java.util.Date;

import org.springframework.format.annotation.DateTimeFormat;

public class RelationWithSeblUpdateChild {
    private Integer id;
    private String rbranch;
    private String accountNo;
    private String nature;
    /**
     * Spring applies this pattern when it binds a request parameter or form field to the Date,
     * expecting a four-digit year, a two-digit month and a two-digit day. JSON reading through
     * Jackson does not use this annotation.
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date opening_date;
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date sanction_date;
    /**
     * Kept as text, so equals compares characters: "500" and "500.0" are different amounts here.
     */
    private String amount;
    private String remarks;
    private String creditLineName;
    private String fetch_type;
    private GeneralInfo generalInfo;

    public Integer getId() {
        return this.id;
    }

    public String getRbranch() {
        return this.rbranch;
    }

    public String getAccountNo() {
        return this.accountNo;
    }

    public String getNature() {
        return this.nature;
    }

    /**
     * Returns the stored Date object itself, and Date is mutable, so a caller that changes it
     * alters this object's equality and hash.
     */
    public Date getOpening_date() {
        return this.opening_date;
    }

    public Date getSanction_date() {
        return this.sanction_date;
    }

    public String getAmount() {
        return this.amount;
    }

    public String getRemarks() {
        return this.remarks;
    }

    public String getCreditLineName() {
        return this.creditLineName;
    }

    public String getFetch_type() {
        return this.fetch_type;
    }

    public GeneralInfo getGeneralInfo() {
        return this.generalInfo;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setRbranch(String rbranch) {
        this.rbranch = rbranch;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public void setNature(String nature) {
        this.nature = nature;
    }

    /**
     * Stores the given Date without copying it, so the caller still holds a reference that can
     * change this field.
     */
    public void setOpening_date(Date opening_date) {
        this.opening_date = opening_date;
    }

    public void setSanction_date(Date sanction_date) {
        this.sanction_date = sanction_date;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setCreditLineName(String creditLineName) {
        this.creditLineName = creditLineName;
    }

    public void setFetch_type(String fetch_type) {
        this.fetch_type = fetch_type;
    }

    public void setGeneralInfo(GeneralInfo generalInfo) {
        this.generalInfo = generalInfo;
    }

    /**
     * Stops at the first differing field in declaration order; a null field equals only another
     * null.
     */
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof RelationWithSeblUpdateChild)) return false;
        RelationWithSeblUpdateChild other = (RelationWithSeblUpdateChild) o;
        // Letting the other object veto through canEqual keeps equality symmetric if a subclass
        // narrows canEqual.
        if (!other.canEqual(this)) return false;
        Object this$id = getId(), other$id = other.getId();
        if ((this$id == null) ? (other$id != null) : !this$id.equals(other$id)) return false;
        Object this$rbranch = getRbranch(), other$rbranch = other.getRbranch();
        if ((this$rbranch == null) ? (other$rbranch != null) : !this$rbranch.equals(other$rbranch)) return false;
        Object this$accountNo = getAccountNo(), other$accountNo = other.getAccountNo();
        if ((this$accountNo == null) ? (other$accountNo != null) : !this$accountNo.equals(other$accountNo))
            return false;
        Object this$nature = getNature(), other$nature = other.getNature();
        if ((this$nature == null) ? (other$nature != null) : !this$nature.equals(other$nature)) return false;
        Object this$opening_date = getOpening_date(), other$opening_date = other.getOpening_date();
        // Date equality compares millisecond timestamps, so two dates on the same day with
        // different times of day are unequal.
        if ((this$opening_date == null) ? (other$opening_date != null) : !this$opening_date.equals(other$opening_date))
            return false;
        Object this$sanction_date = getSanction_date(), other$sanction_date = other.getSanction_date();
        if ((this$sanction_date == null) ? (other$sanction_date != null) : !this$sanction_date.equals(other$sanction_date))
            return false;
        Object this$amount = getAmount(), other$amount = other.getAmount();
        if ((this$amount == null) ? (other$amount != null) : !this$amount.equals(other$amount)) return false;
        Object this$remarks = getRemarks(), other$remarks = other.getRemarks();
        if ((this$remarks == null) ? (other$remarks != null) : !this$remarks.equals(other$remarks)) return false;
        Object this$creditLineName = getCreditLineName(), other$creditLineName = other.getCreditLineName();
        if ((this$creditLineName == null) ? (other$creditLineName != null) : !this$creditLineName.equals(other$creditLineName))
            return false;
        Object this$fetch_type = getFetch_type(), other$fetch_type = other.getFetch_type();
        if ((this$fetch_type == null) ? (other$fetch_type != null) : !this$fetch_type.equals(other$fetch_type))
            return false;
        Object this$generalInfo = getGeneralInfo(), other$generalInfo = other.getGeneralInfo();
        // The negated ternary yields true only when generalInfo also matches, so the child's
        // GeneralInfo equality decides the last step.
        return !((this$generalInfo == null) ? (other$generalInfo != null) : !this$generalInfo.equals(other$generalInfo));
    }

    protected boolean canEqual(Object other) {
        return other instanceof RelationWithSeblUpdateChild;
    }

    public int hashCode() {
        int PRIME = 59;
        // Starts at 1, and for each of the eleven fields multiplies by 59 and adds the field's
        // hash, or 43 when it is null. All nulls give 102 after the first field and 6061 after the
        // second, and int overflow wraps silently later on.
        int result = 1;
        Object $id = getId();
        result = result * PRIME + (($id == null) ? 43 : $id.hashCode());
        Object $rbranch = getRbranch();
        result = result * PRIME + (($rbranch == null) ? 43 : $rbranch.hashCode());
        Object $accountNo = getAccountNo();
        result = result * PRIME + (($accountNo == null) ? 43 : $accountNo.hashCode());
        Object $nature = getNature();
        result = result * PRIME + (($nature == null) ? 43 : $nature.hashCode());
        Object $opening_date = getOpening_date();
        // A Date hashes from its millisecond value, so changing only the time of day changes this
        // hash.
        result = result * PRIME + (($opening_date == null) ? 43 : $opening_date.hashCode());
        Object $sanction_date = getSanction_date();
        result = result * PRIME + (($sanction_date == null) ? 43 : $sanction_date.hashCode());
        Object $amount = getAmount();
        result = result * PRIME + (($amount == null) ? 43 : $amount.hashCode());
        Object $remarks = getRemarks();
        result = result * PRIME + (($remarks == null) ? 43 : $remarks.hashCode());
        Object $creditLineName = getCreditLineName();
        result = result * PRIME + (($creditLineName == null) ? 43 : $creditLineName.hashCode());
        Object $fetch_type = getFetch_type();
        result = result * PRIME + (($fetch_type == null) ? 43 : $fetch_type.hashCode());
        Object $generalInfo = getGeneralInfo();
        // Uses the same fields as equals, so equal children always hash alike, which keeps the
        // parent's list hash consistent with its list equality.
        return result * PRIME + (($generalInfo == null) ? 43 : $generalInfo.hashCode());
    }

    public String toString() {
        // Dates print through Date.toString in the JVM's default time zone rather than in the
        // yyyy-MM-dd form, and null fields print as null.
        return "RelationWithSeblUpdateChild(id=" + getId() + ", rbranch=" + getRbranch() + ", accountNo=" + getAccountNo() + ", nature=" + getNature() + ", opening_date=" + getOpening_date() + ", sanction_date=" + getSanction_date() + ", amount=" + getAmount() + ", remarks=" + getRemarks() + ", creditLineName=" + getCreditLineName() + ", fetch_type=" + getFetch_type() + ", generalInfo=" + getGeneralInfo() + ")";
    }
}
