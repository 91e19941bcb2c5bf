/*
 * Holds one shareholder row for a corporate record: personal details, share and net-worth figures
 * kept as free text, and a link to a GeneralInfo. Getters and setters give plain field access. The
 * equals, hashCode and toString methods are built from the same twelve own fields, which they read
 * through the getters. Inherited fields, such as the creator and creation date set through
 * setCreatedBy and setCreatedDate, play no part in equality, hashing or the string form.
 */
package com.miterex.corporate.shareholders;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import java.util.Date;

import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

import org.springframework.format.annotation.DateTimeFormat;

public class ShareHolders extends BaseInfo {
    /**
     * The persistence provider's AUTO strategy picks this key, and it stays null until a store
     * assigns it; the controller here never sets it, so new rows reach equals and hashCode with a
     * null id.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long shareholdersId;
    private String name;
    private String designation;
    /**
     * Binds request text in year-month-day form, for example 1980-05-17, to a Date.
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date dob;
    private String fatherName;
    private String motherName;
    private String address;
    /**
     * Share and net worth are plain strings, so no numeric range or format is enforced here; a
     * value such as "25%" is kept exactly as typed.
     */
    private String share;
    private String netWorth;
    private String directorFi;
    private String fiName;
    /**
     * Points to the owning corporate record; the controller fills it with a fresh GeneralInfo that
     * carries only the corporate id.
     */
    private GeneralInfo generalInfo;

    public Long getShareholdersId() {
        return shareholdersId;
    }

    public String getName() {
        return name;
    }

    public String getDesignation() {
        return designation;
    }

    public Date getDob() {
        return dob;
    }

    public String getFatherName() {
        return fatherName;
    }

    public String getMotherName() {
        return motherName;
    }

    public String getAddress() {
        return address;
    }

    public String getShare() {
        return share;
    }

    public String getNetWorth() {
        return netWorth;
    }

    public String getDirectorFi() {
        return directorFi;
    }

    public String getFiName() {
        return fiName;
    }

    public GeneralInfo getGeneralInfo() {
        return generalInfo;
    }

    public void setShareholdersId(Long shareholdersId) {
        this.shareholdersId = shareholdersId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public void setDob(Date dob) {
        this.dob = dob;
    }

    public void setFatherName(String fatherName) {
        this.fatherName = fatherName;
    }

    public void setMotherName(String motherName) {
        this.motherName = motherName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setShare(String share) {
        this.share = share;
    }

    public void setNetWorth(String netWorth) {
        this.netWorth = netWorth;
    }

    public void setDirectorFi(String directorFi) {
        this.directorFi = directorFi;
    }

    public void setFiName(String fiName) {
        this.fiName = fiName;
    }

    public void setGeneralInfo(GeneralInfo generalInfo) {
        this.generalInfo = generalInfo;
    }

    /**
     * Two holders are equal only when each of the twelve fields matches, with two nulls counting
     * as a match, so holders that differ only in address are unequal. Because the id is compared,
     * a holder with a null id never equals the same person after an id is assigned. The
     * generalInfo check delegates to GeneralInfo.equals.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ShareHolders)) return false;
        ShareHolders other = (ShareHolders) o;
        // Asking the other object's canEqual lets a subclass that overrides it refuse equality
        // with a plain ShareHolders, which keeps equals symmetric in both directions.
        if (!other.canEqual((Object) this)) return false;
        Object this$shareholdersId = this.getShareholdersId();
        Object other$shareholdersId = other.getShareholdersId();
        if (this$shareholdersId == null ? other$shareholdersId != null : !this$shareholdersId.equals(other$shareholdersId))
            return false;
        Object this$name = this.getName();
        Object other$name = other.getName();
        if (this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
        Object this$designation = this.getDesignation();
        Object other$designation = other.getDesignation();
        if (this$designation == null ? other$designation != null : !this$designation.equals(other$designation))
            return false;
        Object this$dob = this.getDob();
        Object other$dob = other.getDob();
        if (this$dob == null ? other$dob != null : !this$dob.equals(other$dob)) return false;
        Object this$fatherName = this.getFatherName();
        Object other$fatherName = other.getFatherName();
        if (this$fatherName == null ? other$fatherName != null : !this$fatherName.equals(other$fatherName))
            return false;
        Object this$motherName = this.getMotherName();
        Object other$motherName = other.getMotherName();
        if (this$motherName == null ? other$motherName != null : !this$motherName.equals(other$motherName))
            return false;
        Object this$address = this.getAddress();
        Object other$address = other.getAddress();
        if (this$address == null ? other$address != null : !this$address.equals(other$address)) return false;
        Object this$share = this.getShare();
        Object other$share = other.getShare();
        if (this$share == null ? other$share != null : !this$share.equals(other$share)) return false;
        Object this$netWorth = this.getNetWorth();
        Object other$netWorth = other.getNetWorth();
        if (this$netWorth == null ? other$netWorth != null : !this$netWorth.equals(other$netWorth)) return false;
        Object this$directorFi = this.getDirectorFi();
        Object other$directorFi = other.getDirectorFi();
        if (this$directorFi == null ? other$directorFi != null : !this$directorFi.equals(other$directorFi))
            return false;
        Object this$fiName = this.getFiName();
        Object other$fiName = other.getFiName();
        if (this$fiName == null ? other$fiName != null : !this$fiName.equals(other$fiName)) return false;
        Object this$generalInfo = this.getGeneralInfo();
        Object other$generalInfo = other.getGeneralInfo();
        if (this$generalInfo == null ? other$generalInfo != null : !this$generalInfo.equals(other$generalInfo))
            return false;
        return true;
    }

    /**
     * Returns true for any ShareHolders or subclass instance; a subclass that overrides it narrows
     * which objects equals accepts.
     */
    protected boolean canEqual(Object other) {
        return other instanceof ShareHolders;
    }

    /**
     * Mixes the same fields that equals compares, so equal objects hash alike. It starts at 1,
     * then for each field multiplies by 59 and adds the field's hash, or 43 for null. With every
     * field null, the first step gives 1*59+43 = 102 and the second gives 102*59+43 = 6061; int
     * overflow wraps silently. Setting any field changes the hash, so a holder must not be changed
     * while it sits in a hash-based collection.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        Object $shareholdersId = this.getShareholdersId();
        result = result * PRIME + ($shareholdersId == null ? 43 : $shareholdersId.hashCode());
        Object $name = this.getName();
        result = result * PRIME + ($name == null ? 43 : $name.hashCode());
        Object $designation = this.getDesignation();
        result = result * PRIME + ($designation == null ? 43 : $designation.hashCode());
        Object $dob = this.getDob();
        result = result * PRIME + ($dob == null ? 43 : $dob.hashCode());
        Object $fatherName = this.getFatherName();
        result = result * PRIME + ($fatherName == null ? 43 : $fatherName.hashCode());
        Object $motherName = this.getMotherName();
        result = result * PRIME + ($motherName == null ? 43 : $motherName.hashCode());
        Object $address = this.getAddress();
        result = result * PRIME + ($address == null ? 43 : $address.hashCode());
        Object $share = this.getShare();
        result = result * PRIME + ($share == null ? 43 : $share.hashCode());
        Object $netWorth = this.getNetWorth();
        result = result * PRIME + ($netWorth == null ? 43 : $netWorth.hashCode());
        Object $directorFi = this.getDirectorFi();
        result = result * PRIME + ($directorFi == null ? 43 : $directorFi.hashCode());
        Object $fiName = this.getFiName();
        result = result * PRIME + ($fiName == null ? 43 : $fiName.hashCode());
        Object $generalInfo = this.getGeneralInfo();
        result = result * PRIME + ($generalInfo == null ? 43 : $generalInfo.hashCode());
        return result;
    }

    /**
     * Prints every own field, calling toString on the date and on the linked GeneralInfo; null
     * fields print as "null".
     */
    public String toString() {
        return "ShareHolders(shareholdersId=" + this.getShareholdersId() + ", name=" + this.getName() + ", designation=" + this.getDesignation() + ", dob=" + this.getDob() + ", fatherName=" + this.getFatherName() + ", motherName=" + this.getMotherName() + ", address=" + this.getAddress() + ", share=" + this.getShare() + ", netWorth=" + this.getNetWorth() + ", directorFi=" + this.getDirectorFi() + ", fiName=" + this.getFiName() + ", generalInfo=" + this.getGeneralInfo() + ")";
    }
}
