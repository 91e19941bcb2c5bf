/*
 * Holds one row of time-loan report values as ten text fields that callers fill through setters
 * and read through getters. Every value is stored as the String supplied, with no conversion or
 * checks. Equality, hashing and the text form all go through the getters in one fixed field order,
 * so they agree with each other and with the latest setter calls.
 */
package com.miterex.corporate.reporthtml.projection;

public class TimeLoanProjection {
    /**
     * Each field is null until set, and null is accepted and handled by equals, hashCode and
     * toString alike.
     */
    private String customer_NAME;
    private String remarks ;
    private  String fsum_timos ;
    private String  fsum_timlmt  ;
    private String od_NO ;
    private String  approval_REF ;
    private String reasons ;
    private String expiry ;
    private String limits ;
    private String outstanding;

    /**
     * Getters hand back the stored reference directly and are the only path the comparison,
     * hashing and printing code uses to reach field values.
     */
    public String getCustomer_NAME() {
        return customer_NAME;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getFsum_timos() {
        return fsum_timos;
    }

    public String getFsum_timlmt() {
        return fsum_timlmt;
    }

    public String getOd_NO() {
        return od_NO;
    }

    public String getApproval_REF() {
        return approval_REF;
    }

    public String getReasons() {
        return reasons;
    }

    public String getExpiry() {
        return expiry;
    }

    public String getLimits() {
        return limits;
    }

    public String getOutstanding() {
        return outstanding;
    }

    /**
     * No setter validates or trims its input; since every field feeds hashCode, mutate an instance
     * only while it is not held as a key in a hash-based collection.
     */
    public void setCustomer_NAME(String customer_NAME) {
        this.customer_NAME = customer_NAME;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setFsum_timos(String fsum_timos) {
        this.fsum_timos = fsum_timos;
    }

    public void setFsum_timlmt(String fsum_timlmt) {
        this.fsum_timlmt = fsum_timlmt;
    }

    public void setOd_NO(String od_NO) {
        this.od_NO = od_NO;
    }

    public void setApproval_REF(String approval_REF) {
        this.approval_REF = approval_REF;
    }

    public void setReasons(String reasons) {
        this.reasons = reasons;
    }

    public void setExpiry(String expiry) {
        this.expiry = expiry;
    }

    public void setLimits(String limits) {
        this.limits = limits;
    }

    public void setOutstanding(String outstanding) {
        this.outstanding = outstanding;
    }

    /**
     * Equal only when all ten fields match as exact text, so values such as "5000" and "5,000"
     * count as different.
     */
    @java.lang.Override
    public boolean equals(java.lang.Object o) {
        if (o == this) return true;
        // instanceof rejects both null and objects of other types before any cast or field access.
        if (!(o instanceof TimeLoanProjection)) return false;
        final TimeLoanProjection other = (TimeLoanProjection) o;
        // Asking the other side's canEqual lets a subclass opt out of equality with this class
        // while keeping the relation symmetric.
        if (!other.canEqual((java.lang.Object) this)) return false;
        final java.lang.Object this$customer_NAME = this.getCustomer_NAME();
        final java.lang.Object other$customer_NAME = other.getCustomer_NAME();
        // Each field check treats two nulls as equal and exactly one null as unequal, then defers
        // to String.equals; the method returns false at the first field that differs.
        if (this$customer_NAME == null ? other$customer_NAME != null : !this$customer_NAME.equals(other$customer_NAME))
            return false;
        final java.lang.Object this$remarks = this.getRemarks();
        final java.lang.Object other$remarks = other.getRemarks();
        if (this$remarks == null ? other$remarks != null : !this$remarks.equals(other$remarks)) return false;
        final java.lang.Object this$fsum_timos = this.getFsum_timos();
        final java.lang.Object other$fsum_timos = other.getFsum_timos();
        if (this$fsum_timos == null ? other$fsum_timos != null : !this$fsum_timos.equals(other$fsum_timos))
            return false;
        final java.lang.Object this$fsum_timlmt = this.getFsum_timlmt();
        final java.lang.Object other$fsum_timlmt = other.getFsum_timlmt();
        if (this$fsum_timlmt == null ? other$fsum_timlmt != null : !this$fsum_timlmt.equals(other$fsum_timlmt))
            return false;
        final java.lang.Object this$od_NO = this.getOd_NO();
        final java.lang.Object other$od_NO = other.getOd_NO();
        if (this$od_NO == null ? other$od_NO != null : !this$od_NO.equals(other$od_NO)) return false;
        final java.lang.Object this$approval_REF = this.getApproval_REF();
        final java.lang.Object other$approval_REF = other.getApproval_REF();
        if (this$approval_REF == null ? other$approval_REF != null : !this$approval_REF.equals(other$approval_REF))
            return false;
        final java.lang.Object this$reasons = this.getReasons();
        final java.lang.Object other$reasons = other.getReasons();
        if (this$reasons == null ? other$reasons != null : !this$reasons.equals(other$reasons)) return false;
        final java.lang.Object this$expiry = this.getExpiry();
        final java.lang.Object other$expiry = other.getExpiry();
        if (this$expiry == null ? other$expiry != null : !this$expiry.equals(other$expiry)) return false;
        final java.lang.Object this$limits = this.getLimits();
        final java.lang.Object other$limits = other.getLimits();
        if (this$limits == null ? other$limits != null : !this$limits.equals(other$limits)) return false;
        final java.lang.Object this$outstanding = this.getOutstanding();
        final java.lang.Object other$outstanding = other.getOutstanding();
        if (this$outstanding == null ? other$outstanding != null : !this$outstanding.equals(other$outstanding))
            return false;
        return true;
    }

    /**
     * Returns true for this class and its subclasses; overriding it in a subclass is how that
     * subclass restricts which objects can equal it.
     */
    protected boolean canEqual(final java.lang.Object other) {
        return other instanceof TimeLoanProjection;
    }

    @java.lang.Override
    public int hashCode() {
        // Uses the same fields and order as equals, starting from 1 and applying result*59 plus
        // the field's hash at each step, so equal instances hash equally.
        final int PRIME = 59;
        int result = 1;
        final java.lang.Object $customer_NAME = this.getCustomer_NAME();
        // A null field contributes 43, for example with only the first field set to null the
        // running value after this step is 1*59+43 = 102; overflow on later steps wraps silently
        // within int.
        result = result * PRIME + ($customer_NAME == null ? 43 : $customer_NAME.hashCode());
        final java.lang.Object $remarks = this.getRemarks();
        result = result * PRIME + ($remarks == null ? 43 : $remarks.hashCode());
        final java.lang.Object $fsum_timos = this.getFsum_timos();
        result = result * PRIME + ($fsum_timos == null ? 43 : $fsum_timos.hashCode());
        final java.lang.Object $fsum_timlmt = this.getFsum_timlmt();
        result = result * PRIME + ($fsum_timlmt == null ? 43 : $fsum_timlmt.hashCode());
        final java.lang.Object $od_NO = this.getOd_NO();
        result = result * PRIME + ($od_NO == null ? 43 : $od_NO.hashCode());
        final java.lang.Object $approval_REF = this.getApproval_REF();
        result = result * PRIME + ($approval_REF == null ? 43 : $approval_REF.hashCode());
        final java.lang.Object $reasons = this.getReasons();
        result = result * PRIME + ($reasons == null ? 43 : $reasons.hashCode());
        final java.lang.Object $expiry = this.getExpiry();
        result = result * PRIME + ($expiry == null ? 43 : $expiry.hashCode());
        final java.lang.Object $limits = this.getLimits();
        result = result * PRIME + ($limits == null ? 43 : $limits.hashCode());
        final java.lang.Object $outstanding = this.getOutstanding();
        result = result * PRIME + ($outstanding == null ? 43 : $outstanding.hashCode());
        return result;
    }

    /**
     * Lists all ten fields as name=value in declaration order; null fields are printed as the text
     * null.
     */
    @java.lang.Override
    public java.lang.String toString() {
        return "TimeLoanProjection(customer_NAME=" + this.getCustomer_NAME() + ", remarks=" + this.getRemarks() + ", fsum_timos=" + this.getFsum_timos() + ", fsum_timlmt=" + this.getFsum_timlmt() + ", od_NO=" + this.getOd_NO() + ", approval_REF=" + this.getApproval_REF() + ", reasons=" + this.getReasons() + ", expiry=" + this.getExpiry() + ", limits=" + this.getLimits() + ", outstanding=" + this.getOutstanding() + ")";
    }
}
