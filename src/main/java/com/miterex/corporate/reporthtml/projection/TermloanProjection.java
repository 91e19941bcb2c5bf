/*
 * Holds one row of term-loan report values as thirteen text fields, filled through setters and
 * read back through getters. Every value, including amounts, counts and dates, is kept as a String
 * exactly as supplied, with no parsing or validation. Equality, hashing and the text form all read
 * the fields through the getters, so all three stay consistent with each other and with whatever
 * the setters last stored.
 */
package com.miterex.corporate.reporthtml.projection;

public class TermloanProjection {
    /**
     * All fields start as null until a setter runs, and null is a legal value everywhere in this
     * class: equals, hashCode and toString each handle it explicitly.
     */
    private String customer_NAME ;
    private String lmits ;
    private String expiry ;
    private String ac_NO ;
    private String  outstanding ;
    private String first_DISBURSE_DATE  ;
    private String no_OF_INSTALLMENT_PAID ;
    private String overdue_INSTALLMENT_NO ;
    private String payment_FREQUENCY ;
    private String installment_SIZE ;
    private String disburse_AMOUNT ;
    private String overdue_INSTALLMENT_AMOUNT ;
    private String no_OF_INSTALLMENT_DUE;

    /**
     * Getters return the stored reference unchanged; equals, hashCode and toString call these
     * rather than the fields, so a subclass overriding a getter changes all three results
     * together.
     */
    public String getCustomer_NAME() {
        return customer_NAME;
    }

    public String getLmits() {
        return lmits;
    }

    public String getExpiry() {
        return expiry;
    }

    public String getAc_NO() {
        return ac_NO;
    }

    public String getOutstanding() {
        return outstanding;
    }

    public String getFirst_DISBURSE_DATE() {
        return first_DISBURSE_DATE;
    }

    public String getNo_OF_INSTALLMENT_PAID() {
        return no_OF_INSTALLMENT_PAID;
    }

    public String getOverdue_INSTALLMENT_NO() {
        return overdue_INSTALLMENT_NO;
    }

    public String getPayment_FREQUENCY() {
        return payment_FREQUENCY;
    }

    public String getInstallment_SIZE() {
        return installment_SIZE;
    }

    public String getDisburse_AMOUNT() {
        return disburse_AMOUNT;
    }

    public String getOverdue_INSTALLMENT_AMOUNT() {
        return overdue_INSTALLMENT_AMOUNT;
    }

    public String getNo_OF_INSTALLMENT_DUE() {
        return no_OF_INSTALLMENT_DUE;
    }

    /**
     * Setters accept any String or null and overwrite the previous value; because hashCode depends
     * on every field, changing one after the object is put in a hash-based collection leaves it
     * filed under its old hash, where lookups no longer find it.
     */
    public void setCustomer_NAME(String customer_NAME) {
        this.customer_NAME = customer_NAME;
    }

    public void setLmits(String lmits) {
        this.lmits = lmits;
    }

    public void setExpiry(String expiry) {
        this.expiry = expiry;
    }

    public void setAc_NO(String ac_NO) {
        this.ac_NO = ac_NO;
    }

    public void setOutstanding(String outstanding) {
        this.outstanding = outstanding;
    }

    public void setFirst_DISBURSE_DATE(String first_DISBURSE_DATE) {
        this.first_DISBURSE_DATE = first_DISBURSE_DATE;
    }

    public void setNo_OF_INSTALLMENT_PAID(String no_OF_INSTALLMENT_PAID) {
        this.no_OF_INSTALLMENT_PAID = no_OF_INSTALLMENT_PAID;
    }

    public void setOverdue_INSTALLMENT_NO(String overdue_INSTALLMENT_NO) {
        this.overdue_INSTALLMENT_NO = overdue_INSTALLMENT_NO;
    }

    public void setPayment_FREQUENCY(String payment_FREQUENCY) {
        this.payment_FREQUENCY = payment_FREQUENCY;
    }

    public void setInstallment_SIZE(String installment_SIZE) {
        this.installment_SIZE = installment_SIZE;
    }

    public void setDisburse_AMOUNT(String disburse_AMOUNT) {
        this.disburse_AMOUNT = disburse_AMOUNT;
    }

    public void setOverdue_INSTALLMENT_AMOUNT(String overdue_INSTALLMENT_AMOUNT) {
        this.overdue_INSTALLMENT_AMOUNT = overdue_INSTALLMENT_AMOUNT;
    }

    public void setNo_OF_INSTALLMENT_DUE(String no_OF_INSTALLMENT_DUE) {
        this.no_OF_INSTALLMENT_DUE = no_OF_INSTALLMENT_DUE;
    }

    /**
     * Two instances are equal only when all thirteen fields match pairwise as text, so numerically
     * equal values written differently, such as "100" and "100.00", compare unequal.
     */
    @java.lang.Override
    public boolean equals(java.lang.Object o) {
        // An identity shortcut skips the field comparisons when both references are the same
        // object.
        if (o == this) return true;
        // The instanceof test also returns false for a null argument, so no separate null check is
        // needed.
        if (!(o instanceof TermloanProjection)) return false;
        final TermloanProjection other = (TermloanProjection) o;
        // The other object's canEqual is asked about this one, so a subclass that overrides
        // canEqual to reject plain instances makes the comparison fail from both sides and keeps
        // equals symmetric.
        if (!other.canEqual((java.lang.Object) this)) return false;
        final java.lang.Object this$customer_NAME = this.getCustomer_NAME();
        final java.lang.Object other$customer_NAME = other.getCustomer_NAME();
        // The same null-safe pattern repeats for every field: two nulls match, exactly one null
        // mismatches, otherwise String.equals decides; the first mismatch returns immediately, so
        // later fields are not read.
        if (this$customer_NAME == null ? other$customer_NAME != null : !this$customer_NAME.equals(other$customer_NAME))
            return false;
        final java.lang.Object this$lmits = this.getLmits();
        final java.lang.Object other$lmits = other.getLmits();
        if (this$lmits == null ? other$lmits != null : !this$lmits.equals(other$lmits)) return false;
        final java.lang.Object this$expiry = this.getExpiry();
        final java.lang.Object other$expiry = other.getExpiry();
        if (this$expiry == null ? other$expiry != null : !this$expiry.equals(other$expiry)) return false;
        final java.lang.Object this$ac_NO = this.getAc_NO();
        final java.lang.Object other$ac_NO = other.getAc_NO();
        if (this$ac_NO == null ? other$ac_NO != null : !this$ac_NO.equals(other$ac_NO)) return false;
        final java.lang.Object this$outstanding = this.getOutstanding();
        final java.lang.Object other$outstanding = other.getOutstanding();
        if (this$outstanding == null ? other$outstanding != null : !this$outstanding.equals(other$outstanding))
            return false;
        final java.lang.Object this$first_DISBURSE_DATE = this.getFirst_DISBURSE_DATE();
        final java.lang.Object other$first_DISBURSE_DATE = other.getFirst_DISBURSE_DATE();
        if (this$first_DISBURSE_DATE == null ? other$first_DISBURSE_DATE != null : !this$first_DISBURSE_DATE.equals(other$first_DISBURSE_DATE))
            return false;
        final java.lang.Object this$no_OF_INSTALLMENT_PAID = this.getNo_OF_INSTALLMENT_PAID();
        final java.lang.Object other$no_OF_INSTALLMENT_PAID = other.getNo_OF_INSTALLMENT_PAID();
        if (this$no_OF_INSTALLMENT_PAID == null ? other$no_OF_INSTALLMENT_PAID != null : !this$no_OF_INSTALLMENT_PAID.equals(other$no_OF_INSTALLMENT_PAID))
            return false;
        final java.lang.Object this$overdue_INSTALLMENT_NO = this.getOverdue_INSTALLMENT_NO();
        final java.lang.Object other$overdue_INSTALLMENT_NO = other.getOverdue_INSTALLMENT_NO();
        if (this$overdue_INSTALLMENT_NO == null ? other$overdue_INSTALLMENT_NO != null : !this$overdue_INSTALLMENT_NO.equals(other$overdue_INSTALLMENT_NO))
            return false;
        final java.lang.Object this$payment_FREQUENCY = this.getPayment_FREQUENCY();
        final java.lang.Object other$payment_FREQUENCY = other.getPayment_FREQUENCY();
        if (this$payment_FREQUENCY == null ? other$payment_FREQUENCY != null : !this$payment_FREQUENCY.equals(other$payment_FREQUENCY))
            return false;
        final java.lang.Object this$installment_SIZE = this.getInstallment_SIZE();
        final java.lang.Object other$installment_SIZE = other.getInstallment_SIZE();
        if (this$installment_SIZE == null ? other$installment_SIZE != null : !this$installment_SIZE.equals(other$installment_SIZE))
            return false;
        final java.lang.Object this$disburse_AMOUNT = this.getDisburse_AMOUNT();
        final java.lang.Object other$disburse_AMOUNT = other.getDisburse_AMOUNT();
        if (this$disburse_AMOUNT == null ? other$disburse_AMOUNT != null : !this$disburse_AMOUNT.equals(other$disburse_AMOUNT))
            return false;
        final java.lang.Object this$overdue_INSTALLMENT_AMOUNT = this.getOverdue_INSTALLMENT_AMOUNT();
        final java.lang.Object other$overdue_INSTALLMENT_AMOUNT = other.getOverdue_INSTALLMENT_AMOUNT();
        if (this$overdue_INSTALLMENT_AMOUNT == null ? other$overdue_INSTALLMENT_AMOUNT != null : !this$overdue_INSTALLMENT_AMOUNT.equals(other$overdue_INSTALLMENT_AMOUNT))
            return false;
        final java.lang.Object this$no_OF_INSTALLMENT_DUE = this.getNo_OF_INSTALLMENT_DUE();
        final java.lang.Object other$no_OF_INSTALLMENT_DUE = other.getNo_OF_INSTALLMENT_DUE();
        if (this$no_OF_INSTALLMENT_DUE == null ? other$no_OF_INSTALLMENT_DUE != null : !this$no_OF_INSTALLMENT_DUE.equals(other$no_OF_INSTALLMENT_DUE))
            return false;
        // Reached only when every field pair passed, including pairs that were both null.
        return true;
    }

    /**
     * Accepts this class and any subclass; a subclass that adds its own state and overrides this
     * to require its own type stops equality with plain instances.
     */
    protected boolean canEqual(final java.lang.Object other) {
        return other instanceof TermloanProjection;
    }

    @java.lang.Override
    public int hashCode() {
        // The hash is built field by field, multiplying the running result by 59 and adding each
        // field's hash, in the same field order equals uses, so equal objects always produce equal
        // hashes.
        final int PRIME = 59;
        int result = 1;
        final java.lang.Object $customer_NAME = this.getCustomer_NAME();
        // A null field adds the constant 43 instead of calling hashCode, for example with the
        // first two fields null the result goes 1 → 1*59+43 = 102 → 102*59+43 = 6061; int overflow
        // over thirteen steps simply wraps around and is not an error.
        result = result * PRIME + ($customer_NAME == null ? 43 : $customer_NAME.hashCode());
        final java.lang.Object $lmits = this.getLmits();
        result = result * PRIME + ($lmits == null ? 43 : $lmits.hashCode());
        final java.lang.Object $expiry = this.getExpiry();
        result = result * PRIME + ($expiry == null ? 43 : $expiry.hashCode());
        final java.lang.Object $ac_NO = this.getAc_NO();
        result = result * PRIME + ($ac_NO == null ? 43 : $ac_NO.hashCode());
        final java.lang.Object $outstanding = this.getOutstanding();
        result = result * PRIME + ($outstanding == null ? 43 : $outstanding.hashCode());
        final java.lang.Object $first_DISBURSE_DATE = this.getFirst_DISBURSE_DATE();
        result = result * PRIME + ($first_DISBURSE_DATE == null ? 43 : $first_DISBURSE_DATE.hashCode());
        final java.lang.Object $no_OF_INSTALLMENT_PAID = this.getNo_OF_INSTALLMENT_PAID();
        result = result * PRIME + ($no_OF_INSTALLMENT_PAID == null ? 43 : $no_OF_INSTALLMENT_PAID.hashCode());
        final java.lang.Object $overdue_INSTALLMENT_NO = this.getOverdue_INSTALLMENT_NO();
        result = result * PRIME + ($overdue_INSTALLMENT_NO == null ? 43 : $overdue_INSTALLMENT_NO.hashCode());
        final java.lang.Object $payment_FREQUENCY = this.getPayment_FREQUENCY();
        result = result * PRIME + ($payment_FREQUENCY == null ? 43 : $payment_FREQUENCY.hashCode());
        final java.lang.Object $installment_SIZE = this.getInstallment_SIZE();
        result = result * PRIME + ($installment_SIZE == null ? 43 : $installment_SIZE.hashCode());
        final java.lang.Object $disburse_AMOUNT = this.getDisburse_AMOUNT();
        result = result * PRIME + ($disburse_AMOUNT == null ? 43 : $disburse_AMOUNT.hashCode());
        final java.lang.Object $overdue_INSTALLMENT_AMOUNT = this.getOverdue_INSTALLMENT_AMOUNT();
        result = result * PRIME + ($overdue_INSTALLMENT_AMOUNT == null ? 43 : $overdue_INSTALLMENT_AMOUNT.hashCode());
        final java.lang.Object $no_OF_INSTALLMENT_DUE = this.getNo_OF_INSTALLMENT_DUE();
        // The last field is folded in the same way, so reordering these steps changes every hash
        // value even though equality is unaffected.
        result = result * PRIME + ($no_OF_INSTALLMENT_DUE == null ? 43 : $no_OF_INSTALLMENT_DUE.hashCode());
        return result;
    }

    /**
     * Builds a one-line text form listing every field as name=value in declaration order; string
     * concatenation prints null fields as the word null, so an unset field and one set to "null"
     * look the same here.
     */
    @java.lang.Override
    public java.lang.String toString() {
        return "TermloanProjection(customer_NAME=" + this.getCustomer_NAME() + ", lmits=" + this.getLmits() + ", expiry=" + this.getExpiry() + ", ac_NO=" + this.getAc_NO() + ", outstanding=" + this.getOutstanding() + ", first_DISBURSE_DATE=" + this.getFirst_DISBURSE_DATE() + ", no_OF_INSTALLMENT_PAID=" + this.getNo_OF_INSTALLMENT_PAID() + ", overdue_INSTALLMENT_NO=" + this.getOverdue_INSTALLMENT_NO() + ", payment_FREQUENCY=" + this.getPayment_FREQUENCY() + ", installment_SIZE=" + this.getInstallment_SIZE() + ", disburse_AMOUNT=" + this.getDisburse_AMOUNT() + ", overdue_INSTALLMENT_AMOUNT=" + this.getOverdue_INSTALLMENT_AMOUNT() + ", no_OF_INSTALLMENT_DUE=" + this.getNo_OF_INSTALLMENT_DUE() + ")";
    }
}
