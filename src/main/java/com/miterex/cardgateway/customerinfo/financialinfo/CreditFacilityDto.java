/*
 * Carries one credit facility record: ids linking it to a customer and a card, bank and branch
 * names, card and loan account numbers, limit, obligation and outstanding amounts, two dates and a
 * securityColl entry. Extra JSON properties are ignored on reading, so a payload with undeclared
 * fields still decodes. Its equals, hashCode and toString cover exactly the fourteen fields
 * declared here and none inherited from BaseInfo.
 */
package com.miterex.cardgateway.customerinfo.financialinfo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.miterex.base.BaseInfo;

/**
 * ignoreUnknown makes Jackson skip any property that has no matching setter instead of failing;
 * for example, a payload with an extra status field still maps onto this class.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CreditFacilityDto extends BaseInfo{
	/**
	 * The first field compared by equals and the first folded into hashCode, so two records with
	 * different cfId values are never equal.
	 */
	private Long cfId;
	private Long customerId;
	/**
	 * An Integer, while cfId and customerId are Long, so a card id above Integer.MAX_VALUE cannot
	 * be held here.
	 */
	private Integer cardId;
	private String facilityType;
	private String bankName1;
	private String branchName;
	/**
	 * The card and loan account numbers are strings, so leading zeros and non-digit characters are
	 * kept as sent.
	 */
	private String cardNo;
	private String loanAccNo;
	/**
	 * sanctionLimit, obligation and presentOutstanding1 are plain strings, so no number format or
	 * range is enforced. equals compares them as text, so 1000 and 1000.00 count as different.
	 */
	private String sanctionLimit;
	private String obligation;
	private String presentOutstanding1;
	/**
	 * Both dates are strings as well, so their format is whatever the sender used, and equals
	 * compares them as text; the same day written in two formats is unequal.
	 */
	private String facilityDate;
	private String expiryDate;
	private String securityColl;
	public Long getCfId() {
		return cfId;
	}
	public Long getCustomerId() {
		return customerId;
	}
	public Integer getCardId() {
		return cardId;
	}
	public String getFacilityType() {
		return facilityType;
	}
	public String getBankName1() {
		return bankName1;
	}
	public String getBranchName() {
		return branchName;
	}
	public String getCardNo() {
		return cardNo;
	}
	public String getLoanAccNo() {
		return loanAccNo;
	}
	public String getSanctionLimit() {
		return sanctionLimit;
	}
	public String getObligation() {
		return obligation;
	}
	public String getPresentOutstanding1() {
		return presentOutstanding1;
	}
	public String getFacilityDate() {
		return facilityDate;
	}
	public String getExpiryDate() {
		return expiryDate;
	}
	public String getSecurityColl() {
		return securityColl;
	}
	public void setCfId(Long cfId) {
		this.cfId = cfId;
	}
	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}
	public void setCardId(Integer cardId) {
		this.cardId = cardId;
	}
	public void setFacilityType(String facilityType) {
		this.facilityType = facilityType;
	}
	public void setBankName1(String bankName1) {
		this.bankName1 = bankName1;
	}
	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}
	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
	public void setLoanAccNo(String loanAccNo) {
		this.loanAccNo = loanAccNo;
	}
	public void setSanctionLimit(String sanctionLimit) {
		this.sanctionLimit = sanctionLimit;
	}
	public void setObligation(String obligation) {
		this.obligation = obligation;
	}
	public void setPresentOutstanding1(String presentOutstanding1) {
		this.presentOutstanding1 = presentOutstanding1;
	}
	public void setFacilityDate(String facilityDate) {
		this.facilityDate = facilityDate;
	}
	public void setExpiryDate(String expiryDate) {
		this.expiryDate = expiryDate;
	}
	public void setSecurityColl(String securityColl) {
		this.securityColl = securityColl;
	}
	/**
	 * Checks identity first, then type, then the other side's canEqual. It then compares all
	 * fourteen fields in declaration order and returns false at the first difference; a null field
	 * equals only another null.
	 */
	@Override
	public boolean equals(final Object o) {
		if (o == this) {
			return true;
		}
		if (!(o instanceof CreditFacilityDto)) {
			return false;
		}
		final CreditFacilityDto other = (CreditFacilityDto) o;
		// Running the check from the other object's side means a subclass that narrows canEqual
		// can decline to be equal to this base instance.
		if (!other.canEqual((Object) this)) {
			return false;
		}
		final Object this$cfId = this.getCfId();
		final Object other$cfId = other.getCfId();
		if (this$cfId == null ? other$cfId != null : !this$cfId.equals(other$cfId)) {
			return false;
		}
		final Object this$customerId = this.getCustomerId();
		final Object other$customerId = other.getCustomerId();
		if (this$customerId == null ? other$customerId != null : !this$customerId.equals(other$customerId)) {
			return false;
		}
		final Object this$cardId = this.getCardId();
		final Object other$cardId = other.getCardId();
		if (this$cardId == null ? other$cardId != null : !this$cardId.equals(other$cardId)) {
			return false;
		}
		final Object this$facilityType = this.getFacilityType();
		final Object other$facilityType = other.getFacilityType();
		if (this$facilityType == null ? other$facilityType != null : !this$facilityType.equals(other$facilityType)) {
			return false;
		}
		final Object this$bankName1 = this.getBankName1();
		final Object other$bankName1 = other.getBankName1();
		if (this$bankName1 == null ? other$bankName1 != null : !this$bankName1.equals(other$bankName1)) {
			return false;
		}
		final Object this$branchName = this.getBranchName();
		final Object other$branchName = other.getBranchName();
		if (this$branchName == null ? other$branchName != null : !this$branchName.equals(other$branchName)) {
			return false;
		}
		final Object this$cardNo = this.getCardNo();
		final Object other$cardNo = other.getCardNo();
		if (this$cardNo == null ? other$cardNo != null : !this$cardNo.equals(other$cardNo)) {
			return false;
		}
		final Object this$loanAccNo = this.getLoanAccNo();
		final Object other$loanAccNo = other.getLoanAccNo();
		if (this$loanAccNo == null ? other$loanAccNo != null : !this$loanAccNo.equals(other$loanAccNo)) {
			return false;
		}
		final Object this$sanctionLimit = this.getSanctionLimit();
		final Object other$sanctionLimit = other.getSanctionLimit();
		if (this$sanctionLimit == null ? other$sanctionLimit != null : !this$sanctionLimit.equals(other$sanctionLimit)) {
			return false;
		}
		final Object this$obligation = this.getObligation();
		final Object other$obligation = other.getObligation();
		if (this$obligation == null ? other$obligation != null : !this$obligation.equals(other$obligation)) {
			return false;
		}
		final Object this$presentOutstanding1 = this.getPresentOutstanding1();
		final Object other$presentOutstanding1 = other.getPresentOutstanding1();
		if (this$presentOutstanding1 == null ? other$presentOutstanding1 != null
				: !this$presentOutstanding1.equals(other$presentOutstanding1)) {
			return false;
		}
		final Object this$facilityDate = this.getFacilityDate();
		final Object other$facilityDate = other.getFacilityDate();
		if (this$facilityDate == null ? other$facilityDate != null : !this$facilityDate.equals(other$facilityDate)) {
			return false;
		}
		final Object this$expiryDate = this.getExpiryDate();
		final Object other$expiryDate = other.getExpiryDate();
		if (this$expiryDate == null ? other$expiryDate != null : !this$expiryDate.equals(other$expiryDate)) {
			return false;
		}
		final Object this$securityColl = this.getSecurityColl();
		final Object other$securityColl = other.getSecurityColl();
		if (this$securityColl == null ? other$securityColl != null : !this$securityColl.equals(other$securityColl)) {
			return false;
		}
		return true;
	}

	/**
	 * Overrides the BaseInfo hook so that only CreditFacilityDto and its subclasses pass the check
	 * in equals.
	 */
	@Override
	protected boolean canEqual(final Object other) {
		return other instanceof CreditFacilityDto;
	}

	/**
	 * Uses the same fields in the same order as equals: start at 1, then for each field multiply
	 * by 59 and add its hash, or 43 when it is null. With cfId 2 and customerId null, the first
	 * two steps give 1*59+2 = 61 and 61*59+43 = 3642. Over fourteen fields the int wraps on
	 * overflow without error, and equal objects still get equal hashes because the steps are
	 * deterministic.
	 */
	@Override
	public int hashCode() {
		final int PRIME = 59;
		int result = 1;
		final Object $cfId = this.getCfId();
		result = result * PRIME + ($cfId == null ? 43 : $cfId.hashCode());
		final Object $customerId = this.getCustomerId();
		result = result * PRIME + ($customerId == null ? 43 : $customerId.hashCode());
		final Object $cardId = this.getCardId();
		result = result * PRIME + ($cardId == null ? 43 : $cardId.hashCode());
		final Object $facilityType = this.getFacilityType();
		result = result * PRIME + ($facilityType == null ? 43 : $facilityType.hashCode());
		final Object $bankName1 = this.getBankName1();
		result = result * PRIME + ($bankName1 == null ? 43 : $bankName1.hashCode());
		final Object $branchName = this.getBranchName();
		result = result * PRIME + ($branchName == null ? 43 : $branchName.hashCode());
		final Object $cardNo = this.getCardNo();
		result = result * PRIME + ($cardNo == null ? 43 : $cardNo.hashCode());
		final Object $loanAccNo = this.getLoanAccNo();
		result = result * PRIME + ($loanAccNo == null ? 43 : $loanAccNo.hashCode());
		final Object $sanctionLimit = this.getSanctionLimit();
		result = result * PRIME + ($sanctionLimit == null ? 43 : $sanctionLimit.hashCode());
		final Object $obligation = this.getObligation();
		result = result * PRIME + ($obligation == null ? 43 : $obligation.hashCode());
		final Object $presentOutstanding1 = this.getPresentOutstanding1();
		result = result * PRIME + ($presentOutstanding1 == null ? 43 : $presentOutstanding1.hashCode());
		final Object $facilityDate = this.getFacilityDate();
		result = result * PRIME + ($facilityDate == null ? 43 : $facilityDate.hashCode());
		final Object $expiryDate = this.getExpiryDate();
		result = result * PRIME + ($expiryDate == null ? 43 : $expiryDate.hashCode());
		final Object $securityColl = this.getSecurityColl();
		result = result * PRIME + ($securityColl == null ? 43 : $securityColl.hashCode());
		return result;
	}

	/**
	 * Prints the fourteen fields in declaration order using their getters, with nulls shown as the
	 * text null.
	 */
	@Override
	public String toString() {
		return "CreditFacilityDto(cfId=" + this.getCfId() + ", customerId=" + this.getCustomerId() + ", cardId="
				+ this.getCardId() + ", facilityType=" + this.getFacilityType() + ", bankName1=" + this.getBankName1()
				+ ", branchName=" + this.getBranchName() + ", cardNo=" + this.getCardNo() + ", loanAccNo="
				+ this.getLoanAccNo() + ", sanctionLimit=" + this.getSanctionLimit() + ", obligation="
				+ this.getObligation() + ", presentOutstanding1=" + this.getPresentOutstanding1() + ", facilityDate="
				+ this.getFacilityDate() + ", expiryDate=" + this.getExpiryDate() + ", securityColl="
				+ this.getSecurityColl() + ")";
	}

}
