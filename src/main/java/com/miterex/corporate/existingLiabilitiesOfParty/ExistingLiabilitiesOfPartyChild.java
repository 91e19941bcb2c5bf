/*
 * Describes one facility row of a party's liabilities: branch, account, facility type, limit,
 * outstanding amounts, expiry and classification status, all kept as text. Rows sit in
 * ExistingLiabilitiesOfParty.childList and take audit stamps from the controller alongside their
 * parent. JPA annotations on id mark it as the identifier whose value the persistence provider
 * generates.
 */
package com.miterex.corporate.existingLiabilitiesOfParty;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import java.beans.ConstructorProperties;

import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

public class ExistingLiabilitiesOfPartyChild extends BaseInfo {
	
	/**
	 * With GenerationType.AUTO, the persistence provider picks the key generation strategy for the
	 * database; a row sent with a null id carries no key of its own.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	private Long id;
	private String nameOfBranch;
	private String nameOfAccount;
	private String natureOfFacility;
	/**
	 * Amounts stay as strings with no parsing or checking here, so "1,000" and "1000" are stored
	 * exactly as sent.
	 */
	private String limits;
	private String outstanding;
	private String plusMinus;
	private String valueMinus;
	private String totalOutstanding;
	/**
	 * Expiry is free text, not a Date, so no format is enforced here.
	 */
	private String expiry;
	private String classificationStatus;
	
	/**
	 * Set separately from the parent party; nothing here keeps this value in line with the
	 * parent's generalInfo.
	 */
	private GeneralInfo generalInfo;
	
	public Long getId() {
		return id;
	}

	public String getNameOfBranch() {
		return nameOfBranch;
	}

	public String getNameOfAccount() {
		return nameOfAccount;
	}

	public String getNatureOfFacility() {
		return natureOfFacility;
	}

	public String getLimits() {
		return limits;
	}

	public String getOutstanding() {
		return outstanding;
	}

	public String getPlusMinus() {
		return plusMinus;
	}

	public String getValueMinus() {
		return valueMinus;
	}

	public String getTotalOutstanding() {
		return totalOutstanding;
	}

	public String getExpiry() {
		return expiry;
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

	public void setNameOfBranch(String nameOfBranch) {
		this.nameOfBranch = nameOfBranch;
	}

	public void setNameOfAccount(String nameOfAccount) {
		this.nameOfAccount = nameOfAccount;
	}

	public void setNatureOfFacility(String natureOfFacility) {
		this.natureOfFacility = natureOfFacility;
	}

	public void setLimits(String limits) {
		this.limits = limits;
	}

	public void setOutstanding(String outstanding) {
		this.outstanding = outstanding;
	}

	public void setPlusMinus(String plusMinus) {
		this.plusMinus = plusMinus;
	}

	public void setValueMinus(String valueMinus) {
		this.valueMinus = valueMinus;
	}

	public void setTotalOutstanding(String totalOutstanding) {
		this.totalOutstanding = totalOutstanding;
	}

	public void setExpiry(String expiry) {
		this.expiry = expiry;
	}

	public void setClassificationStatus(String classificationStatus) {
		this.classificationStatus = classificationStatus;
	}

	public void setGeneralInfo(GeneralInfo generalInfo) {
		this.generalInfo = generalInfo;
	}

	/**
	 * The order of these names must match the parameter order for property-based construction from
	 * JSON to assign each value correctly.
	 */
	@ConstructorProperties({ "id", "nameOfBranch", "nameOfAccount", "natureOfFacility", "limits", "outstanding",
			"plusMinus", "valueMinus", "totalOutstanding", "expiry", "classificationStatus", "generalInfo" })
	public ExistingLiabilitiesOfPartyChild(Long id, String nameOfBranch, String nameOfAccount, String natureOfFacility,
			String limits, String outstanding, String plusMinus, String valueMinus, String totalOutstanding,
			String expiry, String classificationStatus, GeneralInfo generalInfo) {
		super();
		this.id = id;
		this.nameOfBranch = nameOfBranch;
		this.nameOfAccount = nameOfAccount;
		this.natureOfFacility = natureOfFacility;
		this.limits = limits;
		this.outstanding = outstanding;
		this.plusMinus = plusMinus;
		this.valueMinus = valueMinus;
		this.totalOutstanding = totalOutstanding;
		this.expiry = expiry;
		this.classificationStatus = classificationStatus;
		this.generalInfo = generalInfo;
	}

	/**
	 * Produces a row with all fields null, for frameworks that fill it through setters.
	 */
	public ExistingLiabilitiesOfPartyChild() {
		super();
	}

	

}
