/*
 * Holds one outstanding funded facility record as a mutable bean with twenty-two properties: an
 * Integer id and twenty-one Strings. The controller in the same package fills it in two ways.
 * Spring binds posted form fields into it through the setters, and RestTemplate builds it from the
 * response of the fetch call. It carries no logic, so every date, amount and progress value stays
 * as raw text with no parsing or range check.
 */
package com.miterex.corporate.lebelnamesettings.outstandingfundedfacility;

import lombok.Data;

@Data
public class OutStandingFundedFacility {
    /**
     * Integer rather than int, so an unset id stays null instead of defaulting to zero.
     */
    private Integer id;
    private String issuingAuthority;
    /**
     * Dates are plain Strings: whatever text the form or the remote service sends is kept as is,
     * with no format check.
     */
    private String dateOfIssuance;
    private String woio;
    private String typeOfWO;
    private String valueOfWO;
    private String expiry;
    private String progressSheduled;
    private String actualProgress;
    private String expectedDateOfCompletion;
    private String releventBGNo;
    /**
     * Amounts such as this are text too, so any sum or comparison needs the caller to parse them
     * first; a value like "1,200.50" is stored with its comma.
     */
    private String disAmount;
    private String dateOfDisbursement;
    private String dateOfExpiry;
    private String totalBillSubmitted;
    private String netBillReceived;
    private String stipulatedDeduction;
    private String actualDeduction;
    private String netRemainingBill;
    private String expectedDateOfBillSettled;
    private String loanOS;

    /**
     * Getter names define the bean property names, so renaming one changes the name by which views
     * and bean-based mappers see the value.
     */
    public Integer getId() {
        return id;
    }

    public String getIssuingAuthority() {
        return issuingAuthority;
    }

    public String getDateOfIssuance() {
        return dateOfIssuance;
    }

    public String getWoio() {
        return woio;
    }

    public String getTypeOfWO() {
        return typeOfWO;
    }

    public String getValueOfWO() {
        return valueOfWO;
    }

    public String getExpiry() {
        return expiry;
    }

    public String getProgressSheduled() {
        return progressSheduled;
    }

    public String getActualProgress() {
        return actualProgress;
    }

    public String getExpectedDateOfCompletion() {
        return expectedDateOfCompletion;
    }

    public String getReleventBGNo() {
        return releventBGNo;
    }

    public String getDisAmount() {
        return disAmount;
    }

    public String getDateOfDisbursement() {
        return dateOfDisbursement;
    }

    public String getDateOfExpiry() {
        return dateOfExpiry;
    }

    public String getTotalBillSubmitted() {
        return totalBillSubmitted;
    }

    public String getNetBillReceived() {
        return netBillReceived;
    }

    public String getStipulatedDeduction() {
        return stipulatedDeduction;
    }

    public String getActualDeduction() {
        return actualDeduction;
    }

    public String getNetRemainingBill() {
        return netRemainingBill;
    }

    public String getExpectedDateOfBillSettled() {
        return expectedDateOfBillSettled;
    }

    public String getLoanOS() {
        return loanOS;
    }

    /**
     * Spring MVC binds request parameters to this class through setters whose names match, so each
     * form field must use the matching property name, such as valueOfWO for setValueOfWO; a
     * parameter with no matching setter is ignored.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public void setIssuingAuthority(String issuingAuthority) {
        this.issuingAuthority = issuingAuthority;
    }

    public void setDateOfIssuance(String dateOfIssuance) {
        this.dateOfIssuance = dateOfIssuance;
    }

    public void setWoio(String woio) {
        this.woio = woio;
    }

    public void setTypeOfWO(String typeOfWO) {
        this.typeOfWO = typeOfWO;
    }

    public void setValueOfWO(String valueOfWO) {
        this.valueOfWO = valueOfWO;
    }

    public void setExpiry(String expiry) {
        this.expiry = expiry;
    }

    public void setProgressSheduled(String progressSheduled) {
        this.progressSheduled = progressSheduled;
    }

    public void setActualProgress(String actualProgress) {
        this.actualProgress = actualProgress;
    }

    public void setExpectedDateOfCompletion(String expectedDateOfCompletion) {
        this.expectedDateOfCompletion = expectedDateOfCompletion;
    }

    public void setReleventBGNo(String releventBGNo) {
        this.releventBGNo = releventBGNo;
    }

    public void setDisAmount(String disAmount) {
        this.disAmount = disAmount;
    }

    public void setDateOfDisbursement(String dateOfDisbursement) {
        this.dateOfDisbursement = dateOfDisbursement;
    }

    public void setDateOfExpiry(String dateOfExpiry) {
        this.dateOfExpiry = dateOfExpiry;
    }

    public void setTotalBillSubmitted(String totalBillSubmitted) {
        this.totalBillSubmitted = totalBillSubmitted;
    }

    public void setNetBillReceived(String netBillReceived) {
        this.netBillReceived = netBillReceived;
    }

    public void setStipulatedDeduction(String stipulatedDeduction) {
        this.stipulatedDeduction = stipulatedDeduction;
    }

    public void setActualDeduction(String actualDeduction) {
        this.actualDeduction = actualDeduction;
    }

    public void setNetRemainingBill(String netRemainingBill) {
        this.netRemainingBill = netRemainingBill;
    }

    public void setExpectedDateOfBillSettled(String expectedDateOfBillSettled) {
        this.expectedDateOfBillSettled = expectedDateOfBillSettled;
    }

    public void setLoanOS(String loanOS) {
        this.loanOS = loanOS;
    }

}
