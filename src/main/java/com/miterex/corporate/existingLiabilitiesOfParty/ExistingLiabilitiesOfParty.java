/*
 * Carries one party's liability summary: customer identity, limit and outstanding totals and a
 * fetch type. Each of its childList entries is one facility row. The controller's save stamps
 * audit fields on it and on each child, then sends the whole tree as JSON. Equality is by
 * reference, since equals is not overridden.
 */
package com.miterex.corporate.existingLiabilitiesOfParty;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import java.beans.ConstructorProperties;
import java.util.List;

public class ExistingLiabilitiesOfParty extends BaseInfo {

	/**
	 * A null id is what the controller's save reads as a new record, which gets created stamps
	 * instead of modified ones.
	 */
	private Long id;
	
	private String customerName;
	private String customerId;
	/**
	 * The totals are kept as text, and nothing here parses or adds them, so number format and
	 * rounding are up to whoever fills them.
	 */
	private String totalLimitPlus;
	private String totalLimitMinus;
	private String totalLimit;
	private String totalOutstandingPlus;
	private String totalOutstandingMinus;
	private String totalOsPlusMinus;
	/**
	 * Stored and sent as given; nothing here checks or interprets its value.
	 */
	private String fetchType;
	
	/**
	 * save iterates this list with no null check, so it must be non-null (an empty list is fine)
	 * when the party is posted.
	 */
	private List<ExistingLiabilitiesOfPartyChild> childList;
	
	private GeneralInfo generalInfo;
	
	public Long getId() {
		return id;
	}

	public String getCustomerName() {
		return customerName;
	}

	public String getCustomerId() {
		return customerId;
	}

	public String getTotalLimitPlus() {
		return totalLimitPlus;
	}

	public String getTotalLimitMinus() {
		return totalLimitMinus;
	}

	public String getTotalLimit() {
		return totalLimit;
	}

	public String getTotalOutstandingPlus() {
		return totalOutstandingPlus;
	}

	public String getTotalOutstandingMinus() {
		return totalOutstandingMinus;
	}

	public String getTotalOsPlusMinus() {
		return totalOsPlusMinus;
	}

	public String getFetchType() {
		return fetchType;
	}

	public List<ExistingLiabilitiesOfPartyChild> getChildList() {
		return childList;
	}

	public GeneralInfo getGeneralInfo() {
		return generalInfo;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public void setTotalLimitPlus(String totalLimitPlus) {
		this.totalLimitPlus = totalLimitPlus;
	}

	public void setTotalLimitMinus(String totalLimitMinus) {
		this.totalLimitMinus = totalLimitMinus;
	}

	public void setTotalLimit(String totalLimit) {
		this.totalLimit = totalLimit;
	}

	public void setTotalOutstandingPlus(String totalOutstandingPlus) {
		this.totalOutstandingPlus = totalOutstandingPlus;
	}

	public void setTotalOutstandingMinus(String totalOutstandingMinus) {
		this.totalOutstandingMinus = totalOutstandingMinus;
	}

	public void setTotalOsPlusMinus(String totalOsPlusMinus) {
		this.totalOsPlusMinus = totalOsPlusMinus;
	}

	public void setFetchType(String fetchType) {
		this.fetchType = fetchType;
	}

	public void setChildList(List<ExistingLiabilitiesOfPartyChild> childList) {
		this.childList = childList;
	}

	public void setGeneralInfo(GeneralInfo generalInfo) {
		this.generalInfo = generalInfo;
	}

	/**
	 * Jackson and other bean tools read these names to map JSON properties to constructor
	 * arguments, so the names must stay in the same order as the parameters.
	 */
	@ConstructorProperties({ "id", "customerName", "customerId", "totalLimitPlus", "totalLimitMinus", "totalLimit",
			"totalOutstandingPlus", "totalOutstandingMinus", "totalOsPlusMinus", "fetchType", "childList",
			"generalInfo" })
	public ExistingLiabilitiesOfParty(Long id, String customerName, String customerId, String totalLimitPlus,
			String totalLimitMinus, String totalLimit, String totalOutstandingPlus, String totalOutstandingMinus,
			String totalOsPlusMinus, String fetchType, List<ExistingLiabilitiesOfPartyChild> childList,
			GeneralInfo generalInfo) {
		// BaseInfo's no-argument constructor runs first; the audit setters that save calls, such
		// as setCreatedDate, are inherited from it.
		super();
		this.id = id;
		this.customerName = customerName;
		this.customerId = customerId;
		this.totalLimitPlus = totalLimitPlus;
		this.totalLimitMinus = totalLimitMinus;
		this.totalLimit = totalLimit;
		this.totalOutstandingPlus = totalOutstandingPlus;
		this.totalOutstandingMinus = totalOutstandingMinus;
		this.totalOsPlusMinus = totalOsPlusMinus;
		this.fetchType = fetchType;
		this.childList = childList;
		this.generalInfo = generalInfo;
	}

	/**
	 * Leaves every field null, including childList, so a party built this way needs setChildList
	 * before save can process it.
	 */
	public ExistingLiabilitiesOfParty() {
		super();
	}

	

}
