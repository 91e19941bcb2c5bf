/*
 * Carries one BG outstanding label record of ten fields between the form, the JSON sent to the
 * corporate service and the view model used by the controller in this package. Only the id is an
 * Integer; the amount, margin, price and three dates are raw Strings, so no format or range is
 * checked here. Accessors, equals, hashCode and toString are written out by hand, so @Data
 * generates none of them, and a new field must be added to each.
 */
package com.miterex.corporate.lebelnamesettings.bgoutstanding;

import lombok.Data;

@Data
public class BgOutStanding {
	
	/**
	 * Boxed, so it may be null, which equals and hashCode handle like any other null field.
	 */
	private  Integer bgOutstandingId;
	private String bgpg;
	/**
	 * Stored as text, so whatever the form or service sends is kept unchanged.
	 */
	private String bgAmount;
	/**
	 * Dates stay as strings, so the same day written in two formats counts as two different values
	 * in equals.
	 */
	private String issueDate;
	private String margin;
	private String beneficiary;
	private String purpose;
	private String expiryDate;
	private String contractPrice;
	private String contractExpiryDate;
	
	
	public Integer getBgOutstandingId() {
		return bgOutstandingId;
	}
	public String getBgpg() {
		return bgpg;
	}
	public String getBgAmount() {
		return bgAmount;
	}
	public String getIssueDate() {
		return issueDate;
	}
	public String getMargin() {
		return margin;
	}
	public String getBeneficiary() {
		return beneficiary;
	}
	public String getPurpose() {
		return purpose;
	}
	public String getExpiryDate() {
		return expiryDate;
	}
	public String getContractPrice() {
		return contractPrice;
	}
	public String getContractExpiryDate() {
		return contractExpiryDate;
	}
	public void setBgOutstandingId(Integer bgOutstandingId) {
		this.bgOutstandingId = bgOutstandingId;
	}
	public void setBgpg(String bgpg) {
		this.bgpg = bgpg;
	}
	public void setBgAmount(String bgAmount) {
		this.bgAmount = bgAmount;
	}
	public void setIssueDate(String issueDate) {
		this.issueDate = issueDate;
	}
	public void setMargin(String margin) {
		this.margin = margin;
	}
	public void setBeneficiary(String beneficiary) {
		this.beneficiary = beneficiary;
	}
	public void setPurpose(String purpose) {
		this.purpose = purpose;
	}
	public void setExpiryDate(String expiryDate) {
		this.expiryDate = expiryDate;
	}
	public void setContractPrice(String contractPrice) {
		this.contractPrice = contractPrice;
	}
	public void setContractExpiryDate(String contractExpiryDate) {
		this.contractExpiryDate = contractExpiryDate;
	}
	
	
	@Override
	public boolean equals(Object o) {
		if (o == this)
			return true;
		// The instanceof check rejects null and foreign types; canEqual then lets a subclass that
		// overrides it refuse equality from this side too, which keeps the relation symmetric.
		if (!(o instanceof BgOutStanding))
			return false;
		BgOutStanding other = (BgOutStanding) o;
		if (!other.canEqual((Object) this))
			return false;
		// Fields are compared in declaration order and null-safely: two nulls match, a null
		// against a value does not, and the first mismatch returns false.
		Object this$bgOutstandingId = getBgOutstandingId(), other$bgOutstandingId = other.getBgOutstandingId();
		if ((this$bgOutstandingId == null) ? other$bgOutstandingId != null
				: !this$bgOutstandingId.equals(other$bgOutstandingId))
			return false;
		Object this$bgpg = getBgpg(), other$bgpg = other.getBgpg();
		if ((this$bgpg == null) ? other$bgpg != null : !this$bgpg.equals(other$bgpg))
			return false;
		Object this$bgAmount = getBgAmount(), other$bgAmount = other.getBgAmount();
		if ((this$bgAmount == null) ? other$bgAmount != null : !this$bgAmount.equals(other$bgAmount))
			return false;
		Object this$issueDate = getIssueDate(), other$issueDate = other.getIssueDate();
		if ((this$issueDate == null) ? other$issueDate != null : !this$issueDate.equals(other$issueDate))
			return false;
		Object this$margin = getMargin(), other$margin = other.getMargin();
		if ((this$margin == null) ? other$margin != null : !this$margin.equals(other$margin))
			return false;
		Object this$beneficiary = getBeneficiary(), other$beneficiary = other.getBeneficiary();
		if ((this$beneficiary == null) ? other$beneficiary != null : !this$beneficiary.equals(other$beneficiary))
			return false;
		Object this$purpose = getPurpose(), other$purpose = other.getPurpose();
		if ((this$purpose == null) ? other$purpose != null : !this$purpose.equals(other$purpose))
			return false;
		Object this$expiryDate = getExpiryDate(), other$expiryDate = other.getExpiryDate();
		if ((this$expiryDate == null) ? other$expiryDate != null : !this$expiryDate.equals(other$expiryDate))
			return false;
		// Contract price compares as text, so "1000" and "1,000" are unequal.
		Object this$contractPrice = getContractPrice(), other$contractPrice = other.getContractPrice();
		if ((this$contractPrice == null) ? other$contractPrice != null
				: !this$contractPrice.equals(other$contractPrice))
			return false;
		Object this$contractExpiryDate = getContractExpiryDate(), other$contractExpiryDate = other
				.getContractExpiryDate();
		return !((this$contractExpiryDate == null) ? other$contractExpiryDate != null
				: !this$contractExpiryDate.equals(other$contractExpiryDate));
	}

	protected boolean canEqual(Object other) {
		return other instanceof BgOutStanding;
	}

	@Override
	public int hashCode() {
		// Each of the ten fields is folded in as result*59 plus its hash, with 43 for null. With
		// only the id set to 5 and the rest null, the hash is 1*59+5 = 64 after the id, then
		// 64*59+43 = 3819 after bgpg, and so on; later steps overflow and wrap in int arithmetic.
		int PRIME = 59;
		int result = 1;
		Object $bgOutstandingId = getBgOutstandingId();
		result = result * PRIME + (($bgOutstandingId == null) ? 43 : $bgOutstandingId.hashCode());
		Object $bgpg = getBgpg();
		result = result * PRIME + (($bgpg == null) ? 43 : $bgpg.hashCode());
		Object $bgAmount = getBgAmount();
		result = result * PRIME + (($bgAmount == null) ? 43 : $bgAmount.hashCode());
		Object $issueDate = getIssueDate();
		result = result * PRIME + (($issueDate == null) ? 43 : $issueDate.hashCode());
		Object $margin = getMargin();
		result = result * PRIME + (($margin == null) ? 43 : $margin.hashCode());
		Object $beneficiary = getBeneficiary();
		result = result * PRIME + (($beneficiary == null) ? 43 : $beneficiary.hashCode());
		Object $purpose = getPurpose();
		result = result * PRIME + (($purpose == null) ? 43 : $purpose.hashCode());
		Object $expiryDate = getExpiryDate();
		result = result * PRIME + (($expiryDate == null) ? 43 : $expiryDate.hashCode());
		Object $contractPrice = getContractPrice();
		result = result * PRIME + (($contractPrice == null) ? 43 : $contractPrice.hashCode());
		Object $contractExpiryDate = getContractExpiryDate();
		return result * PRIME + (($contractExpiryDate == null) ? 43 : $contractExpiryDate.hashCode());
	}

	/**
	 * Lists all ten fields in declaration order; unset fields print as null.
	 */
	@Override
	public String toString() {
		return "BgOutStanding(bgOutstandingId=" + getBgOutstandingId() + ", bgpg=" + getBgpg() + ", bgAmount="
				+ getBgAmount() + ", issueDate=" + getIssueDate() + ", margin=" + getMargin() + ", beneficiary="
				+ getBeneficiary() + ", purpose=" + getPurpose() + ", expiryDate=" + getExpiryDate()
				+ ", contractPrice=" + getContractPrice() + ", contractExpiryDate=" + getContractExpiryDate() + ")";
	}
	
	

	  
}
