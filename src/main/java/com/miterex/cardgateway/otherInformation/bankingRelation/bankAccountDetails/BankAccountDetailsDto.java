/*
 * Carries one customer bank account record as JSON between the gateway controller and the card
 * service, adding eight fields to the inherited BaseInfo ones. Plain getters and setters let
 * Jackson bind it. Value-based equals, hashCode and toString cover only the eight fields declared
 * here.
 */
package com.miterex.cardgateway.otherInformation.bankingRelation.bankAccountDetails;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.miterex.base.BaseInfo;

/**
 * Unknown properties in the card service's replies are skipped rather than making Jackson throw
 * during deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BankAccountDetailsDto extends BaseInfo {
    /**
     * Null on a new record. The controller's save treats a non-null value as an update and stamps
     * the modifier fields rather than the creator fields.
     */
    private Long bankAccountDetailsId;
    private Long customerId;
    private String bankAccDetailsBankName;
    private String bankAccDetailsAccName;
    private String bankAccDetailsBranchName;
    private String accType;
    private String accNo;
    /**
     * Kept as a String, so this class does no date parsing or validation.
     */
    private String accSince;
    public Long getBankAccountDetailsId() { return bankAccountDetailsId; }
    public Long getCustomerId() {
        return customerId;
    }
    public String getBankAccDetailsBankName() {
        return bankAccDetailsBankName;
    }
    public String getBankAccDetailsAccName() {
        return bankAccDetailsAccName;
    }
    public String getBankAccDetailsBranchName() {
        return bankAccDetailsBranchName;
    }
    public String getAccType() {
        return accType;
    }
    public String getAccNo() {
        return accNo;
    }
    public String getAccSince() {
        return accSince;
    }
    public void setBankAccountDetailsId(Long bankAccountDetailsId) {
        this.bankAccountDetailsId = bankAccountDetailsId;
    }
    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }
    public void setBankAccDetailsBankName(String bankAccDetailsBankName) {
        this.bankAccDetailsBankName = bankAccDetailsBankName;
    }
    public void setBankAccDetailsAccName(String bankAccDetailsAccName) {
        this.bankAccDetailsAccName = bankAccDetailsAccName;
    }
    public void setBankAccDetailsBranchName(String bankAccDetailsBranchName) {
        this.bankAccDetailsBranchName = bankAccDetailsBranchName;
    }
    public void setAccType(String accType) {
        this.accType = accType;
    }
    public void setAccNo(String accNo) {
        this.accNo = accNo;
    }
    public void setAccSince(String accSince) {
        this.accSince = accSince;
    }
    @Override
    public boolean equals(final Object o) {
        // Identity short-cut first. The instanceof check then rejects null and unrelated types
        // before any field is read.
        if (o == this) return true;
        if (!(o instanceof BankAccountDetailsDto)) return false;
        final BankAccountDetailsDto other = (BankAccountDetailsDto) o;
        // A subclass that overrides canEqual can refuse equality here, which keeps equals
        // symmetric when only one side is a subclass instance.
        if (!other.canEqual((Object) this)) return false;
        // Each of the eight fields is compared null-safely: two nulls match, and one null fails
        // the comparison. Inherited fields such as createdBy or modifiedDate are not compared, and
        // super.equals is never called. So two records that differ only in those values are equal.
        final Object this$bankAccountDetailsId = this.getBankAccountDetailsId();
        final Object other$bankAccountDetailsId = other.getBankAccountDetailsId();
        if (this$bankAccountDetailsId == null ? other$bankAccountDetailsId != null : !this$bankAccountDetailsId.equals(other$bankAccountDetailsId))
            return false;
        final Object this$customerId = this.getCustomerId();
        final Object other$customerId = other.getCustomerId();
        if (this$customerId == null ? other$customerId != null : !this$customerId.equals(other$customerId))
            return false;
        final Object this$bankAccDetailsBankName = this.getBankAccDetailsBankName();
        final Object other$bankAccDetailsBankName = other.getBankAccDetailsBankName();
        if (this$bankAccDetailsBankName == null ? other$bankAccDetailsBankName != null : !this$bankAccDetailsBankName.equals(other$bankAccDetailsBankName))
            return false;
        final Object this$bankAccDetailsAccName = this.getBankAccDetailsAccName();
        final Object other$bankAccDetailsAccName = other.getBankAccDetailsAccName();
        if (this$bankAccDetailsAccName == null ? other$bankAccDetailsAccName != null : !this$bankAccDetailsAccName.equals(other$bankAccDetailsAccName))
            return false;
        final Object this$bankAccDetailsBranchName = this.getBankAccDetailsBranchName();
        final Object other$bankAccDetailsBranchName = other.getBankAccDetailsBranchName();
        if (this$bankAccDetailsBranchName == null ? other$bankAccDetailsBranchName != null : !this$bankAccDetailsBranchName.equals(other$bankAccDetailsBranchName))
            return false;
        final Object this$accType = this.getAccType();
        final Object other$accType = other.getAccType();
        if (this$accType == null ? other$accType != null : !this$accType.equals(other$accType))
            return false;
        final Object this$accNo = this.getAccNo();
        final Object other$accNo = other.getAccNo();
        if (this$accNo == null ? other$accNo != null : !this$accNo.equals(other$accNo))
            return false;
        final Object this$accSince = this.getAccSince();
        final Object other$accSince = other.getAccSince();
        if (this$accSince == null ? other$accSince != null : !this$accSince.equals(other$accSince))
            return false;
        return true;
    }
    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof BankAccountDetailsDto;
    }
    @Override
    public int hashCode() {
        // Folds the same eight fields as equals, in the same order, so equal objects get equal
        // hashes. Each step multiplies the result by 59 and adds the field's hash, or 43 for null.
        // Int overflow wraps silently. With every field null, the steps give 102, 6061, 357642,
        // 21100921, 1244954382, 437864549, 64204658, and finally -506892431.
        final int PRIME = 59;
        int result = 1;
        final Object $bankAccountDetailsId = this.getBankAccountDetailsId();
        result = result * PRIME + ($bankAccountDetailsId == null ? 43 : $bankAccountDetailsId.hashCode());
        final Object $customerId = this.getCustomerId();
        result = result * PRIME + ($customerId == null ? 43 : $customerId.hashCode());
        final Object $bankAccDetailsBankName = this.getBankAccDetailsBankName();
        result = result * PRIME + ($bankAccDetailsBankName == null ? 43 : $bankAccDetailsBankName.hashCode());
        final Object $bankAccDetailsAccName = this.getBankAccDetailsAccName();
        result = result * PRIME + ($bankAccDetailsAccName == null ? 43 : $bankAccDetailsAccName.hashCode());
        final Object $bankAccDetailsBranchName = this.getBankAccDetailsBranchName();
        result = result * PRIME + ($bankAccDetailsBranchName == null ? 43 : $bankAccDetailsBranchName.hashCode());
        final Object $accType = this.getAccType();
        result = result * PRIME + ($accType == null ? 43 : $accType.hashCode());
        final Object $accNo = this.getAccNo();
        result = result * PRIME + ($accNo == null ? 43 : $accNo.hashCode());
        final Object $accSince = this.getAccSince();
        result = result * PRIME + ($accSince == null ? 43 : $accSince.hashCode());
        return result;
    }
    @Override
    public String toString() {
        // Prints the eight declared fields in declaration order, showing null as the word null.
        // Inherited fields are left out.
        return "BankAccountDetailsDto(bankAccountDetailsId=" + this.getBankAccountDetailsId() + ", customerId=" + this.getCustomerId() + ", bankAccDetailsBankName=" + this.getBankAccDetailsBankName() + ", bankAccDetailsAccName=" + this.getBankAccDetailsAccName() + ", bankAccDetailsBranchName=" + this.getBankAccDetailsBranchName() + ", accType=" + this.getAccType() + ", accNo=" + this.getAccNo() + ", accSince=" + this.getAccSince() + ")";
    }

}
