/*
 * A mutable holder for twenty-one String values, each read and written through its own getter and
 * setter. The same values, read through the getters in declaration order, drive value equality,
 * hashing and the text form. No constructor is declared, so instances come from the implicit
 * no-argument constructor with every field null and are filled by setters. Because every field can
 * change after construction, an instance used as a key in a hash-based collection must not be
 * changed while it sits there, or its hash no longer matches its bucket.
 */
package com.miterex.corporate.reporthtml.projection;

/**
 * Two instances are equal exactly when all twenty-one fields hold equal text or are both null.
 * Field order is fixed: equals, hashCode and toString all walk the fields in the order they are
 * declared here, so a new field must be added to all three, or equal-looking rows will compare or
 * hash inconsistently.
 */
public class FacilitySummaryNonFundedProjection {
    /**
     * Every field is a String, so amounts and dates are stored as text and compared as text: "1.0"
     * and "1.00" are different values to equals and hashCode, and no parsing or range check
     * happens anywhere in this class.
     */
    private String grpname;
    private String account_TITLE;
    private String remarks;
    private String name;
    private String over_DUE;
    private String mgpr_NON;
    private String com_PRONON;
    private String mgex_NON;

 // Nonfund Column
    private String pro_NON;
    private String os_NON;
    private String com_EXNON;
    private String ext_NON;
    private String intex_NON;
    private String pur_NON;
    private String intpro_NON;
    /**
     * The fields from here down carry a nonfund_ prefix but are handled exactly like the fields
     * above; equality, hashing and text output treat all twenty-one the same way.
     */
    private String nonfund_PROP_LTD;
    private String nonfund_FINAL_OS;
    private String nonfund_FINAL_OVERDUE;
    private String nonfund_EX_LTD;
    private String nonfund_DATE_EXP_EXIST;
    private String nonfund_DATE_EXP_PROPOSED;


    /**
     * Each getter returns its field as stored, null included, with no default or trimming. equals,
     * hashCode and toString read values only through these getters, so a subclass that overrides a
     * getter also changes how instances compare, hash and print.
     */
    public String getGrpname() {
        return grpname;
    }

    public String getAccount_TITLE() {
        return account_TITLE;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getName() {
        return name;
    }

    public String getOver_DUE() {
        return over_DUE;
    }

    public String getMgpr_NON() {
        return mgpr_NON;
    }

    public String getCom_PRONON() {
        return com_PRONON;
    }

    public String getMgex_NON() {
        return mgex_NON;
    }

    public String getPro_NON() {
        return pro_NON;
    }

    public String getOs_NON() {
        return os_NON;
    }

    public String getCom_EXNON() {
        return com_EXNON;
    }

    public String getExt_NON() {
        return ext_NON;
    }

    public String getIntex_NON() {
        return intex_NON;
    }

    public String getPur_NON() {
        return pur_NON;
    }

    public String getIntpro_NON() {
        return intpro_NON;
    }

    public String getNonfund_PROP_LTD() {
        return nonfund_PROP_LTD;
    }

    public String getNonfund_FINAL_OS() {
        return nonfund_FINAL_OS;
    }

    public String getNonfund_FINAL_OVERDUE() {
        return nonfund_FINAL_OVERDUE;
    }

    public String getNonfund_EX_LTD() {
        return nonfund_EX_LTD;
    }

    public String getNonfund_DATE_EXP_EXIST() {
        return nonfund_DATE_EXP_EXIST;
    }

    public String getNonfund_DATE_EXP_PROPOSED() {
        return nonfund_DATE_EXP_PROPOSED;
    }

    /**
     * Each setter stores its argument as given, accepting null, an empty string or any text
     * without checks. Calling a setter changes the result of equals and hashCode from that point
     * on.
     */
    public void setGrpname(String grpname) {
        this.grpname = grpname;
    }

    public void setAccount_TITLE(String account_TITLE) {
        this.account_TITLE = account_TITLE;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOver_DUE(String over_DUE) {
        this.over_DUE = over_DUE;
    }

    public void setMgpr_NON(String mgpr_NON) {
        this.mgpr_NON = mgpr_NON;
    }

    public void setCom_PRONON(String com_PRONON) {
        this.com_PRONON = com_PRONON;
    }

    public void setMgex_NON(String mgex_NON) {
        this.mgex_NON = mgex_NON;
    }

    public void setPro_NON(String pro_NON) {
        this.pro_NON = pro_NON;
    }

    public void setOs_NON(String os_NON) {
        this.os_NON = os_NON;
    }

    public void setCom_EXNON(String com_EXNON) {
        this.com_EXNON = com_EXNON;
    }

    public void setExt_NON(String ext_NON) {
        this.ext_NON = ext_NON;
    }

    public void setIntex_NON(String intex_NON) {
        this.intex_NON = intex_NON;
    }

    public void setPur_NON(String pur_NON) {
        this.pur_NON = pur_NON;
    }

    public void setIntpro_NON(String intpro_NON) {
        this.intpro_NON = intpro_NON;
    }

    public void setNonfund_PROP_LTD(String nonfund_PROP_LTD) {
        this.nonfund_PROP_LTD = nonfund_PROP_LTD;
    }

    public void setNonfund_FINAL_OS(String nonfund_FINAL_OS) {
        this.nonfund_FINAL_OS = nonfund_FINAL_OS;
    }

    public void setNonfund_FINAL_OVERDUE(String nonfund_FINAL_OVERDUE) {
        this.nonfund_FINAL_OVERDUE = nonfund_FINAL_OVERDUE;
    }

    public void setNonfund_EX_LTD(String nonfund_EX_LTD) {
        this.nonfund_EX_LTD = nonfund_EX_LTD;
    }

    public void setNonfund_DATE_EXP_EXIST(String nonfund_DATE_EXP_EXIST) {
        this.nonfund_DATE_EXP_EXIST = nonfund_DATE_EXP_EXIST;
    }

    public void setNonfund_DATE_EXP_PROPOSED(String nonfund_DATE_EXP_PROPOSED) {
        this.nonfund_DATE_EXP_PROPOSED = nonfund_DATE_EXP_PROPOSED;
    }

    /**
     * Compares all twenty-one fields in declaration order and returns false at the first
     * difference, so the cost depends on how early two rows differ.
     */
    @Override
    public boolean equals(final Object o) {
        // Identity shortcut: an instance is always equal to itself without reading any field.
        if (o == this) return true;
        // instanceof is false for null, so equals(null) returns false here, and it admits
        // subclasses, which is why canEqual is asked next.
        if (!(o instanceof FacilitySummaryNonFundedProjection)) return false;
        final FacilitySummaryNonFundedProjection other = (FacilitySummaryNonFundedProjection) o;
        // Asking the other object's canEqual keeps equality symmetric: if a subclass overrides
        // canEqual to accept only its own type, both a.equals(b) and b.equals(a) return false,
        // instead of only one direction succeeding.
        if (!other.canEqual((Object) this)) return false;
        final Object this$grpname = this.getGrpname();
        final Object other$grpname = other.getGrpname();
        // Null-aware comparison used for every field: two nulls count as equal, and one null
        // against a value does not. For example, grpname null on both sides passes, null against
        // "A" returns false, and "A" against "A" passes via String.equals.
        if (this$grpname == null ? other$grpname != null : !this$grpname.equals(other$grpname)) return false;
        final Object this$account_TITLE = this.getAccount_TITLE();
        final Object other$account_TITLE = other.getAccount_TITLE();
        if (this$account_TITLE == null ? other$account_TITLE != null : !this$account_TITLE.equals(other$account_TITLE))
            return false;
        final Object this$remarks = this.getRemarks();
        final Object other$remarks = other.getRemarks();
        if (this$remarks == null ? other$remarks != null : !this$remarks.equals(other$remarks)) return false;
        final Object this$name = this.getName();
        final Object other$name = other.getName();
        if (this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
        final Object this$over_DUE = this.getOver_DUE();
        final Object other$over_DUE = other.getOver_DUE();
        if (this$over_DUE == null ? other$over_DUE != null : !this$over_DUE.equals(other$over_DUE)) return false;
        final Object this$mgpr_NON = this.getMgpr_NON();
        final Object other$mgpr_NON = other.getMgpr_NON();
        if (this$mgpr_NON == null ? other$mgpr_NON != null : !this$mgpr_NON.equals(other$mgpr_NON)) return false;
        final Object this$com_PRONON = this.getCom_PRONON();
        final Object other$com_PRONON = other.getCom_PRONON();
        if (this$com_PRONON == null ? other$com_PRONON != null : !this$com_PRONON.equals(other$com_PRONON))
            return false;
        final Object this$mgex_NON = this.getMgex_NON();
        final Object other$mgex_NON = other.getMgex_NON();
        if (this$mgex_NON == null ? other$mgex_NON != null : !this$mgex_NON.equals(other$mgex_NON)) return false;
        final Object this$pro_NON = this.getPro_NON();
        final Object other$pro_NON = other.getPro_NON();
        if (this$pro_NON == null ? other$pro_NON != null : !this$pro_NON.equals(other$pro_NON)) return false;
        final Object this$os_NON = this.getOs_NON();
        final Object other$os_NON = other.getOs_NON();
        if (this$os_NON == null ? other$os_NON != null : !this$os_NON.equals(other$os_NON)) return false;
        final Object this$com_EXNON = this.getCom_EXNON();
        final Object other$com_EXNON = other.getCom_EXNON();
        if (this$com_EXNON == null ? other$com_EXNON != null : !this$com_EXNON.equals(other$com_EXNON)) return false;
        final Object this$ext_NON = this.getExt_NON();
        final Object other$ext_NON = other.getExt_NON();
        if (this$ext_NON == null ? other$ext_NON != null : !this$ext_NON.equals(other$ext_NON)) return false;
        final Object this$intex_NON = this.getIntex_NON();
        final Object other$intex_NON = other.getIntex_NON();
        if (this$intex_NON == null ? other$intex_NON != null : !this$intex_NON.equals(other$intex_NON)) return false;
        final Object this$pur_NON = this.getPur_NON();
        final Object other$pur_NON = other.getPur_NON();
        if (this$pur_NON == null ? other$pur_NON != null : !this$pur_NON.equals(other$pur_NON)) return false;
        final Object this$intpro_NON = this.getIntpro_NON();
        final Object other$intpro_NON = other.getIntpro_NON();
        if (this$intpro_NON == null ? other$intpro_NON != null : !this$intpro_NON.equals(other$intpro_NON))
            return false;
        final Object this$nonfund_PROP_LTD = this.getNonfund_PROP_LTD();
        final Object other$nonfund_PROP_LTD = other.getNonfund_PROP_LTD();
        if (this$nonfund_PROP_LTD == null ? other$nonfund_PROP_LTD != null : !this$nonfund_PROP_LTD.equals(other$nonfund_PROP_LTD))
            return false;
        final Object this$nonfund_FINAL_OS = this.getNonfund_FINAL_OS();
        final Object other$nonfund_FINAL_OS = other.getNonfund_FINAL_OS();
        if (this$nonfund_FINAL_OS == null ? other$nonfund_FINAL_OS != null : !this$nonfund_FINAL_OS.equals(other$nonfund_FINAL_OS))
            return false;
        final Object this$nonfund_FINAL_OVERDUE = this.getNonfund_FINAL_OVERDUE();
        final Object other$nonfund_FINAL_OVERDUE = other.getNonfund_FINAL_OVERDUE();
        if (this$nonfund_FINAL_OVERDUE == null ? other$nonfund_FINAL_OVERDUE != null : !this$nonfund_FINAL_OVERDUE.equals(other$nonfund_FINAL_OVERDUE))
            return false;
        final Object this$nonfund_EX_LTD = this.getNonfund_EX_LTD();
        final Object other$nonfund_EX_LTD = other.getNonfund_EX_LTD();
        if (this$nonfund_EX_LTD == null ? other$nonfund_EX_LTD != null : !this$nonfund_EX_LTD.equals(other$nonfund_EX_LTD))
            return false;
        final Object this$nonfund_DATE_EXP_EXIST = this.getNonfund_DATE_EXP_EXIST();
        final Object other$nonfund_DATE_EXP_EXIST = other.getNonfund_DATE_EXP_EXIST();
        if (this$nonfund_DATE_EXP_EXIST == null ? other$nonfund_DATE_EXP_EXIST != null : !this$nonfund_DATE_EXP_EXIST.equals(other$nonfund_DATE_EXP_EXIST))
            return false;
        final Object this$nonfund_DATE_EXP_PROPOSED = this.getNonfund_DATE_EXP_PROPOSED();
        final Object other$nonfund_DATE_EXP_PROPOSED = other.getNonfund_DATE_EXP_PROPOSED();
        if (this$nonfund_DATE_EXP_PROPOSED == null ? other$nonfund_DATE_EXP_PROPOSED != null : !this$nonfund_DATE_EXP_PROPOSED.equals(other$nonfund_DATE_EXP_PROPOSED))
            return false;
        // Reached only when all twenty-one fields matched under the null-aware rule above.
        return true;
    }

    /**
     * Returns true for this class and any subclass. A subclass that adds its own fields is
     * expected to override this to accept only its own type, so that equals stays symmetric across
     * the hierarchy.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof FacilitySummaryNonFundedProjection;
    }

    /**
     * Combines the field hashes in the same order equals compares them, so two instances that
     * equals accepts always get the same hash. Int arithmetic overflows and wraps silently, which
     * is harmless for hashing.
     */
    @Override
    public int hashCode() {
        // The running result is multiplied by 59 before each field is added, so the same values
        // placed in different fields usually give a different hash.
        final int PRIME = 59;
        int result = 1;
        final Object $grpname = this.getGrpname();
        // A null field contributes 43 instead of a string hash. For example, with grpname and
        // account_TITLE both null, result goes 1 to 1*59+43 = 102, then to 102*59+43 = 6061 before
        // remarks is added.
        result = result * PRIME + ($grpname == null ? 43 : $grpname.hashCode());
        final Object $account_TITLE = this.getAccount_TITLE();
        result = result * PRIME + ($account_TITLE == null ? 43 : $account_TITLE.hashCode());
        final Object $remarks = this.getRemarks();
        result = result * PRIME + ($remarks == null ? 43 : $remarks.hashCode());
        final Object $name = this.getName();
        result = result * PRIME + ($name == null ? 43 : $name.hashCode());
        final Object $over_DUE = this.getOver_DUE();
        result = result * PRIME + ($over_DUE == null ? 43 : $over_DUE.hashCode());
        final Object $mgpr_NON = this.getMgpr_NON();
        result = result * PRIME + ($mgpr_NON == null ? 43 : $mgpr_NON.hashCode());
        final Object $com_PRONON = this.getCom_PRONON();
        result = result * PRIME + ($com_PRONON == null ? 43 : $com_PRONON.hashCode());
        final Object $mgex_NON = this.getMgex_NON();
        result = result * PRIME + ($mgex_NON == null ? 43 : $mgex_NON.hashCode());
        final Object $pro_NON = this.getPro_NON();
        result = result * PRIME + ($pro_NON == null ? 43 : $pro_NON.hashCode());
        final Object $os_NON = this.getOs_NON();
        result = result * PRIME + ($os_NON == null ? 43 : $os_NON.hashCode());
        final Object $com_EXNON = this.getCom_EXNON();
        result = result * PRIME + ($com_EXNON == null ? 43 : $com_EXNON.hashCode());
        final Object $ext_NON = this.getExt_NON();
        result = result * PRIME + ($ext_NON == null ? 43 : $ext_NON.hashCode());
        final Object $intex_NON = this.getIntex_NON();
        result = result * PRIME + ($intex_NON == null ? 43 : $intex_NON.hashCode());
        final Object $pur_NON = this.getPur_NON();
        result = result * PRIME + ($pur_NON == null ? 43 : $pur_NON.hashCode());
        final Object $intpro_NON = this.getIntpro_NON();
        result = result * PRIME + ($intpro_NON == null ? 43 : $intpro_NON.hashCode());
        final Object $nonfund_PROP_LTD = this.getNonfund_PROP_LTD();
        result = result * PRIME + ($nonfund_PROP_LTD == null ? 43 : $nonfund_PROP_LTD.hashCode());
        final Object $nonfund_FINAL_OS = this.getNonfund_FINAL_OS();
        result = result * PRIME + ($nonfund_FINAL_OS == null ? 43 : $nonfund_FINAL_OS.hashCode());
        final Object $nonfund_FINAL_OVERDUE = this.getNonfund_FINAL_OVERDUE();
        result = result * PRIME + ($nonfund_FINAL_OVERDUE == null ? 43 : $nonfund_FINAL_OVERDUE.hashCode());
        final Object $nonfund_EX_LTD = this.getNonfund_EX_LTD();
        result = result * PRIME + ($nonfund_EX_LTD == null ? 43 : $nonfund_EX_LTD.hashCode());
        final Object $nonfund_DATE_EXP_EXIST = this.getNonfund_DATE_EXP_EXIST();
        result = result * PRIME + ($nonfund_DATE_EXP_EXIST == null ? 43 : $nonfund_DATE_EXP_EXIST.hashCode());
        final Object $nonfund_DATE_EXP_PROPOSED = this.getNonfund_DATE_EXP_PROPOSED();
        result = result * PRIME + ($nonfund_DATE_EXP_PROPOSED == null ? 43 : $nonfund_DATE_EXP_PROPOSED.hashCode());
        // Depends only on current field values, so any setter call between storing an instance in
        // a HashMap or HashSet and looking it up can make the lookup miss.
        return result;
    }

    /**
     * Builds one line naming the class and every field as name=value in declaration order. String
     * concatenation prints a null field as the text null, and values are not quoted, so an empty
     * string shows as name=, with nothing between the equals sign and the comma. A null field and
     * a field holding the text null print the same way.
     */
    @Override
    public String toString() {
        return "FacilitySummaryNonFundedProjection(grpname=" + this.getGrpname() + ", account_TITLE=" + this.getAccount_TITLE() + ", remarks=" + this.getRemarks() + ", name=" + this.getName() + ", over_DUE=" + this.getOver_DUE() + ", mgpr_NON=" + this.getMgpr_NON() + ", com_PRONON=" + this.getCom_PRONON() + ", mgex_NON=" + this.getMgex_NON() + ", pro_NON=" + this.getPro_NON() + ", os_NON=" + this.getOs_NON() + ", com_EXNON=" + this.getCom_EXNON() + ", ext_NON=" + this.getExt_NON() + ", intex_NON=" + this.getIntex_NON() + ", pur_NON=" + this.getPur_NON() + ", intpro_NON=" + this.getIntpro_NON() + ", nonfund_PROP_LTD=" + this.getNonfund_PROP_LTD() + ", nonfund_FINAL_OS=" + this.getNonfund_FINAL_OS() + ", nonfund_FINAL_OVERDUE=" + this.getNonfund_FINAL_OVERDUE() + ", nonfund_EX_LTD=" + this.getNonfund_EX_LTD() + ", nonfund_DATE_EXP_EXIST=" + this.getNonfund_DATE_EXP_EXIST() + ", nonfund_DATE_EXP_PROPOSED=" + this.getNonfund_DATE_EXP_PROPOSED() + ")";
    }
}
