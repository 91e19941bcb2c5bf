/*
 * Carries the proposal terms of a consumer loan as a plain bean. Every term is held as free text,
 * keyed by a Long id and linked to its loan through a String loanGeneralInfoId. Objects are built
 * either empty and filled through the setters, or all at once through the eighteen-argument
 * constructor. Nothing here checks, parses or converts a value. The audit fields it inherits from
 * BaseInfo are filled by the controller in this package, which reads getId to tell a new record
 * from an existing one before sending the bean on as JSON.
 */
package com.miterex.retail.valuationOfCollateral.detailsOfProposalConsumer;

import com.miterex.base.BaseInfo;

import java.beans.ConstructorProperties;

public class DetailsOfProposalConsumer extends BaseInfo {

    /**
     * Null while the record is new. The save endpoint stamps the created fields when this is null
     * and the modified fields otherwise, so clearing it makes an update look like a create.
     */
    private Long id;
    private String typeOfFacility;
    private String economicPurposeCodeAndName;
    /**
     * Amount, rate, period and ratio fields are Strings, so a value such as "1,000,000" or "9.5%"
     * passes through unchanged and no numeric check is made here.
     */
    private String proposedLimitAmount;
    private String interestRate;
    /**
     * Set independently of interestRate; nothing in this class keeps the two consistent.
     */
    private String interestRatePercentage;
    private String repaymentArrangement;
    private String repaymentPeriod;
    private String retirement;
    private String availabilityPeriod;
    private String commissionAndOtherCharges;
    private String moratorium;
    private String marginLoanToValueRatio;
    private String prepayment;
    private String disbursementMode;
    private String purposeOfLoan;
    private String others;
    /**
     * Held as a String while id is a Long, so it is sent as text; the controller's get endpoint
     * takes the same key as a String path variable.
     */
    private String loanGeneralInfoId;

    /**
     * Leaves every field null, which lets a JSON binder create the object and then fill it through
     * the setters.
     */
    public DetailsOfProposalConsumer() {
    }

    /**
     * Names are matched to constructor arguments by position, so this list must keep the
     * parameters' order. Reordering one without the other makes tools that read the annotation
     * bind values to the wrong properties.
     */
    @ConstructorProperties({"id",
            "typeOfFacility",
            "economicPurposeCodeAndName",
            "proposedLimitAmount",
            "interestRate",
            "interestRatePercentage",
            "repaymentArrangement",
            "repaymentPeriod",
            "retirement",
            "availabilityPeriod",
            "commissionAndOtherCharges",
            "moratorium",
            "marginLoanToValueRatio",
            "prepayment",
            "disbursementMode",
            "purposeOfLoan",
            "others",
            "loanGeneralInfoId"
    })
    public DetailsOfProposalConsumer(Long id, String typeOfFacility, String economicPurposeCodeAndName, String proposedLimitAmount, String interestRate, String interestRatePercentage, String repaymentArrangement, String repaymentPeriod, String retirement, String availabilityPeriod, String commissionAndOtherCharges, String moratorium, String marginLoanToValueRatio, String prepayment, String disbursementMode, String purposeOfLoan, String others, String loanGeneralInfoId) {
        // Each argument is stored as given, and null is accepted for any of them.
        this.id = id;
        this.typeOfFacility = typeOfFacility;
        this.economicPurposeCodeAndName = economicPurposeCodeAndName;
        this.proposedLimitAmount = proposedLimitAmount;
        this.interestRate = interestRate;
        this.interestRatePercentage = interestRatePercentage;
        this.repaymentArrangement = repaymentArrangement;
        this.repaymentPeriod = repaymentPeriod;
        this.retirement = retirement;
        this.availabilityPeriod = availabilityPeriod;
        this.commissionAndOtherCharges = commissionAndOtherCharges;
        this.moratorium = moratorium;
        this.marginLoanToValueRatio = marginLoanToValueRatio;
        this.prepayment = prepayment;
        this.disbursementMode = disbursementMode;
        this.purposeOfLoan = purposeOfLoan;
        this.others = others;
        this.loanGeneralInfoId = loanGeneralInfoId;
    }

    /**
     * The accessors below do plain reads and writes with no validation, so the bean exposes one
     * property per field, named after that field.
     */
    public Long getId() {
        return this.id;
    }

    public String getTypeOfFacility() {
        return this.typeOfFacility;
    }

    public String getEconomicPurposeCodeAndName() {
        return this.economicPurposeCodeAndName;
    }

    public String getProposedLimitAmount() {
        return this.proposedLimitAmount;
    }

    public String getInterestRate() {
        return this.interestRate;
    }

    public String getInterestRatePercentage() {
        return this.interestRatePercentage;
    }

    public String getRepaymentArrangement() {
        return this.repaymentArrangement;
    }

    public String getRepaymentPeriod() {
        return this.repaymentPeriod;
    }

    public String getRetirement() {
        return this.retirement;
    }

    public String getAvailabilityPeriod() {
        return this.availabilityPeriod;
    }

    public String getCommissionAndOtherCharges() {
        return this.commissionAndOtherCharges;
    }

    public String getMoratorium() {
        return this.moratorium;
    }

    public String getMarginLoanToValueRatio() {
        return this.marginLoanToValueRatio;
    }

    public String getPrepayment() {
        return this.prepayment;
    }

    public String getDisbursementMode() {
        return this.disbursementMode;
    }

    public String getPurposeOfLoan() {
        return this.purposeOfLoan;
    }

    public String getOthers() {
        return this.others;
    }

    public String getLoanGeneralInfoId() {
        return this.loanGeneralInfoId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setTypeOfFacility(String typeOfFacility) {
        this.typeOfFacility = typeOfFacility;
    }

    public void setEconomicPurposeCodeAndName(String economicPurposeCodeAndName) {
        this.economicPurposeCodeAndName = economicPurposeCodeAndName;
    }

    public void setProposedLimitAmount(String proposedLimitAmount) {
        this.proposedLimitAmount = proposedLimitAmount;
    }

    public void setInterestRate(String interestRate) {
        this.interestRate = interestRate;
    }

    public void setInterestRatePercentage(String interestRatePercentage) {
        this.interestRatePercentage = interestRatePercentage;
    }

    public void setRepaymentArrangement(String repaymentArrangement) {
        this.repaymentArrangement = repaymentArrangement;
    }

    public void setRepaymentPeriod(String repaymentPeriod) {
        this.repaymentPeriod = repaymentPeriod;
    }

    public void setRetirement(String retirement) {
        this.retirement = retirement;
    }

    public void setAvailabilityPeriod(String availabilityPeriod) {
        this.availabilityPeriod = availabilityPeriod;
    }

    public void setCommissionAndOtherCharges(String commissionAndOtherCharges) {
        this.commissionAndOtherCharges = commissionAndOtherCharges;
    }

    public void setMoratorium(String moratorium) {
        this.moratorium = moratorium;
    }

    public void setMarginLoanToValueRatio(String marginLoanToValueRatio) {
        this.marginLoanToValueRatio = marginLoanToValueRatio;
    }

    public void setPrepayment(String prepayment) {
        this.prepayment = prepayment;
    }

    public void setDisbursementMode(String disbursementMode) {
        this.disbursementMode = disbursementMode;
    }

    public void setPurposeOfLoan(String purposeOfLoan) {
        this.purposeOfLoan = purposeOfLoan;
    }

    public void setOthers(String others) {
        this.others = others;
    }

    /**
     * Takes any text, including null or empty, since the link to the loan record is not checked
     * here.
     */
    public void setLoanGeneralInfoId(String loanGeneralInfoId) {
        this.loanGeneralInfoId = loanGeneralInfoId;
    }
}
