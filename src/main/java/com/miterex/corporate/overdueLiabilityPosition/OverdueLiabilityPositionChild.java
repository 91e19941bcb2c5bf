/*
 * One account row under an OverdueLiabilityPosition: account name, facility nature, account
 * number, creation and expiry dates, overdue amount, overdue period in days, classification status
 * and a GeneralInfo link, with BaseInfo audit fields.
 */
package com.miterex.corporate.overdueLiabilityPosition;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import java.beans.ConstructorProperties;

public class OverdueLiabilityPositionChild extends BaseInfo {
    private Long id;
    private String nameOfAccount;
    private String natureOfFacility;
    private String accountNumber;
    /**
     * dateOfCreation and expiry are kept as plain strings, so no date format is parsed or checked
     * in this class.
     */
    private String dateOfCreation;
    private String expiry;
    /**
     * The amount is a string, so any arithmetic on it needs parsing by whoever reads it.
     */
    private String overdueAmount;
    /**
     * Integer rather than int, so an absent value stays null; unboxing it into an int would throw
     * NullPointerException.
     */
    private Integer overduePeriodInDays;
    private String classificationStatus;
    private GeneralInfo generalInfo;

    public OverdueLiabilityPositionChild() {
    }

    /**
     * All ten names must stay in the parameter order; a mismatch silently maps JSON values onto
     * the wrong fields, such as expiry into dateOfCreation.
     */
    @ConstructorProperties({"id", "nameOfAccount", "natureOfFacility", "accountNumber", "dateOfCreation", "expiry", "overdueAmount", "overduePeriodInDays", "classificationStatus", "generalInfo"})
    public OverdueLiabilityPositionChild(Long id, String nameOfAccount, String natureOfFacility, String accountNumber, String dateOfCreation, String expiry, String overdueAmount, Integer overduePeriodInDays, String classificationStatus, GeneralInfo generalInfo) {
        this.id = id;
        this.nameOfAccount = nameOfAccount;
        this.natureOfFacility = natureOfFacility;
        this.accountNumber = accountNumber;
        this.dateOfCreation = dateOfCreation;
        this.expiry = expiry;
        this.overdueAmount = overdueAmount;
        this.overduePeriodInDays = overduePeriodInDays;
        this.classificationStatus = classificationStatus;
        this.generalInfo = generalInfo;
    }

    public Long getId() {
        return id;
    }

    public String getNameOfAccount() {
        return nameOfAccount;
    }

    public String getNatureOfFacility() {
        return natureOfFacility;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getDateOfCreation() {
        return dateOfCreation;
    }

    public String getExpiry() {
        return expiry;
    }

    public String getOverdueAmount() {
        return overdueAmount;
    }

    public Integer getOverduePeriodInDays() {
        return overduePeriodInDays;
    }

    public String getClassificationStatus() {
        return classificationStatus;
    }

    public GeneralInfo getGeneralInfo() {
        return generalInfo;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setNameOfAccount(String nameOfAccount) {
        this.nameOfAccount = nameOfAccount;
    }

    public void setNatureOfFacility(String natureOfFacility) {
        this.natureOfFacility = natureOfFacility;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setDateOfCreation(String dateOfCreation) {
        this.dateOfCreation = dateOfCreation;
    }

    public void setExpiry(String expiry) {
        this.expiry = expiry;
    }

    public void setOverdueAmount(String overdueAmount) {
        this.overdueAmount = overdueAmount;
    }

    /**
     * Accepts null, which leaves the overdue period unset.
     */
    public void setOverduePeriodInDays(Integer overduePeriodInDays) {
        this.overduePeriodInDays = overduePeriodInDays;
    }

    public void setClassificationStatus(String classificationStatus) {
        this.classificationStatus = classificationStatus;
    }

    public void setGeneralInfo(GeneralInfo generalInfo) {
        this.generalInfo = generalInfo;
    }
}
