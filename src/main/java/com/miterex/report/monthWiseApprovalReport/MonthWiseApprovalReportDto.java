/*
 * Holds one row of the month-wise approval report as returned by the card service and passed on to
 * the client. Every field is a String, so dates, day counts and limits stay text and are never
 * parsed or checked here. The explicit accessors, equals, hashCode and toString cover all thirteen
 * fields; because they are written out, Lombok's @Data generates none of its own for them.
 * Equality here compares every field, while the controller removes duplicates by applicationRef
 * alone.
 */
package com.miterex.report.monthWiseApprovalReport;

import lombok.Data;

@Data
public class MonthWiseApprovalReportDto {
    /**
     * The key the controller deduplicates on; it may be null.
     */
    private String applicationRef;
    /**
     * Dates are kept in whatever text form the service sends, so equals compares them character by
     * character.
     */
    private String submissionDate;
    private String approvalDate;
    private String rmBranchDst;
    private String rmName;
    /**
     * Stored as text, so "5" and "05" count as different values in equals and hashCode.
     */
    private String numberOfDaysTaken;
    private String secured;
    private String campaignCode;
    private String cardCategory;
    private String cardType;
    private String cardProduct;
    /**
     * The limits are text too; no numeric comparison or rounding happens in this class.
     */
    private String appliedLimit;
    private String approvedLimit;

    /**
     * Plain accessors with no checks; equals, hashCode and toString read the fields through these
     * getters.
     */
    public String getApplicationRef() {
        return this.applicationRef;
    }

    public String getSubmissionDate() {
        return this.submissionDate;
    }

    public String getApprovalDate() {
        return this.approvalDate;
    }

    public String getRmBranchDst() {
        return this.rmBranchDst;
    }

    public String getRmName() {
        return this.rmName;
    }

    public String getNumberOfDaysTaken() {
        return this.numberOfDaysTaken;
    }

    public String getSecured() {
        return this.secured;
    }

    public String getCampaignCode() {
        return this.campaignCode;
    }

    public String getCardCategory() {
        return this.cardCategory;
    }

    public String getCardType() {
        return this.cardType;
    }

    public String getCardProduct() {
        return this.cardProduct;
    }

    public String getAppliedLimit() {
        return this.appliedLimit;
    }

    public String getApprovedLimit() {
        return this.approvedLimit;
    }

    /**
     * Setters store the value as given, including null or blank text.
     */
    public void setApplicationRef(String applicationRef) {
        this.applicationRef = applicationRef;
    }

    public void setSubmissionDate(String submissionDate) {
        this.submissionDate = submissionDate;
    }

    public void setApprovalDate(String approvalDate) {
        this.approvalDate = approvalDate;
    }

    public void setRmBranchDst(String rmBranchDst) {
        this.rmBranchDst = rmBranchDst;
    }

    public void setRmName(String rmName) {
        this.rmName = rmName;
    }

    public void setNumberOfDaysTaken(String numberOfDaysTaken) {
        this.numberOfDaysTaken = numberOfDaysTaken;
    }

    public void setSecured(String secured) {
        this.secured = secured;
    }

    public void setCampaignCode(String campaignCode) {
        this.campaignCode = campaignCode;
    }

    public void setCardCategory(String cardCategory) {
        this.cardCategory = cardCategory;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setCardProduct(String cardProduct) {
        this.cardProduct = cardProduct;
    }

    public void setAppliedLimit(String appliedLimit) {
        this.appliedLimit = appliedLimit;
    }

    public void setApprovedLimit(String approvedLimit) {
        this.approvedLimit = approvedLimit;
    }

    /**
     * Two rows are equal only when all thirteen fields match. The fields are checked in
     * declaration order, and the method stops at the first difference.
     */
    public boolean equals(final Object o) {
        if (o == this) return true;
        // instanceof is false for null, so equals(null) returns false here.
        if (!(o instanceof MonthWiseApprovalReportDto)) return false;
        final MonthWiseApprovalReportDto other = (MonthWiseApprovalReportDto) o;
        // Asks the other object whether it accepts this one, so a subclass that narrows canEqual
        // still gets a symmetric result.
        if (!other.canEqual((Object) this)) return false;
        final Object this$applicationRef = this.getApplicationRef();
        final Object other$applicationRef = other.getApplicationRef();
        // Null-safe check, repeated for each field below: if this side is null the other must be
        // null too, otherwise String.equals decides.
        if (this$applicationRef == null ? other$applicationRef != null : !this$applicationRef.equals(other$applicationRef))
            return false;
        final Object this$submissionDate = this.getSubmissionDate();
        final Object other$submissionDate = other.getSubmissionDate();
        if (this$submissionDate == null ? other$submissionDate != null : !this$submissionDate.equals(other$submissionDate))
            return false;
        final Object this$approvalDate = this.getApprovalDate();
        final Object other$approvalDate = other.getApprovalDate();
        if (this$approvalDate == null ? other$approvalDate != null : !this$approvalDate.equals(other$approvalDate))
            return false;
        final Object this$rmBranchDst = this.getRmBranchDst();
        final Object other$rmBranchDst = other.getRmBranchDst();
        if (this$rmBranchDst == null ? other$rmBranchDst != null : !this$rmBranchDst.equals(other$rmBranchDst))
            return false;
        final Object this$rmName = this.getRmName();
        final Object other$rmName = other.getRmName();
        if (this$rmName == null ? other$rmName != null : !this$rmName.equals(other$rmName)) return false;
        final Object this$numberOfDaysTaken = this.getNumberOfDaysTaken();
        final Object other$numberOfDaysTaken = other.getNumberOfDaysTaken();
        if (this$numberOfDaysTaken == null ? other$numberOfDaysTaken != null : !this$numberOfDaysTaken.equals(other$numberOfDaysTaken))
            return false;
        final Object this$secured = this.getSecured();
        final Object other$secured = other.getSecured();
        if (this$secured == null ? other$secured != null : !this$secured.equals(other$secured)) return false;
        final Object this$campaignCode = this.getCampaignCode();
        final Object other$campaignCode = other.getCampaignCode();
        if (this$campaignCode == null ? other$campaignCode != null : !this$campaignCode.equals(other$campaignCode))
            return false;
        final Object this$cardCategory = this.getCardCategory();
        final Object other$cardCategory = other.getCardCategory();
        if (this$cardCategory == null ? other$cardCategory != null : !this$cardCategory.equals(other$cardCategory))
            return false;
        final Object this$cardType = this.getCardType();
        final Object other$cardType = other.getCardType();
        if (this$cardType == null ? other$cardType != null : !this$cardType.equals(other$cardType)) return false;
        final Object this$cardProduct = this.getCardProduct();
        final Object other$cardProduct = other.getCardProduct();
        if (this$cardProduct == null ? other$cardProduct != null : !this$cardProduct.equals(other$cardProduct))
            return false;
        final Object this$appliedLimit = this.getAppliedLimit();
        final Object other$appliedLimit = other.getAppliedLimit();
        if (this$appliedLimit == null ? other$appliedLimit != null : !this$appliedLimit.equals(other$appliedLimit))
            return false;
        final Object this$approvedLimit = this.getApprovedLimit();
        final Object other$approvedLimit = other.getApprovedLimit();
        if (this$approvedLimit == null ? other$approvedLimit != null : !this$approvedLimit.equals(other$approvedLimit))
            return false;
        // Reached only when every field matched.
        return true;
    }

    /**
     * Part of the equals contract: a subclass that adds state can override this to refuse
     * comparison with plain instances.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof MonthWiseApprovalReportDto;
    }

    /**
     * Folds the same thirteen fields in the same order as equals, so equal rows give equal hashes.
     * Starting from 1, each step computes result * 59 plus the field's hash, using 43 for a null
     * field; int overflow wraps silently. For example, a null applicationRef makes the first step
     * 1 * 59 + 43 = 102.
     */
    public int hashCode() {
        // Changing 59 or the null value 43 would change every hash but not equality.
        final int PRIME = 59;
        int result = 1;
        final Object $applicationRef = this.getApplicationRef();
        result = result * PRIME + ($applicationRef == null ? 43 : $applicationRef.hashCode());
        final Object $submissionDate = this.getSubmissionDate();
        result = result * PRIME + ($submissionDate == null ? 43 : $submissionDate.hashCode());
        final Object $approvalDate = this.getApprovalDate();
        result = result * PRIME + ($approvalDate == null ? 43 : $approvalDate.hashCode());
        final Object $rmBranchDst = this.getRmBranchDst();
        result = result * PRIME + ($rmBranchDst == null ? 43 : $rmBranchDst.hashCode());
        final Object $rmName = this.getRmName();
        result = result * PRIME + ($rmName == null ? 43 : $rmName.hashCode());
        final Object $numberOfDaysTaken = this.getNumberOfDaysTaken();
        result = result * PRIME + ($numberOfDaysTaken == null ? 43 : $numberOfDaysTaken.hashCode());
        final Object $secured = this.getSecured();
        result = result * PRIME + ($secured == null ? 43 : $secured.hashCode());
        final Object $campaignCode = this.getCampaignCode();
        result = result * PRIME + ($campaignCode == null ? 43 : $campaignCode.hashCode());
        final Object $cardCategory = this.getCardCategory();
        result = result * PRIME + ($cardCategory == null ? 43 : $cardCategory.hashCode());
        final Object $cardType = this.getCardType();
        result = result * PRIME + ($cardType == null ? 43 : $cardType.hashCode());
        final Object $cardProduct = this.getCardProduct();
        result = result * PRIME + ($cardProduct == null ? 43 : $cardProduct.hashCode());
        final Object $appliedLimit = this.getAppliedLimit();
        result = result * PRIME + ($appliedLimit == null ? 43 : $appliedLimit.hashCode());
        final Object $approvedLimit = this.getApprovedLimit();
        result = result * PRIME + ($approvedLimit == null ? 43 : $approvedLimit.hashCode());
        return result;
    }

    /**
     * Lists every field in declaration order; null fields print as "null".
     */
    public String toString() {
        return "MonthWiseApprovalReportDto(applicationRef=" + this.getApplicationRef() + ", submissionDate=" + this.getSubmissionDate() + ", approvalDate=" + this.getApprovalDate() + ", rmBranchDst=" + this.getRmBranchDst() + ", rmName=" + this.getRmName() + ", numberOfDaysTaken=" + this.getNumberOfDaysTaken() + ", secured=" + this.getSecured() + ", campaignCode=" + this.getCampaignCode() + ", cardCategory=" + this.getCardCategory() + ", cardType=" + this.getCardType() + ", cardProduct=" + this.getCardProduct() + ", appliedLimit=" + this.getAppliedLimit() + ", approvedLimit=" + this.getApprovedLimit() + ")";
    }
}
