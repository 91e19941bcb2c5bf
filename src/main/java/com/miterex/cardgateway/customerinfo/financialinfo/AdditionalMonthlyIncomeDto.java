/*
 * Carries one additional monthly income entry in both directions: it is the JSON request body for
 * AdditionalMonthlyIncomeController and also the decoded reply. It adds six fields to what it
 * inherits from BaseInfo. Its equals, hashCode and toString look only at those six fields.
 */
package com.miterex.cardgateway.customerinfo.financialinfo;

import com.miterex.base.BaseInfo;

public class AdditionalMonthlyIncomeDto extends BaseInfo{
	/**
	 * Null on a record that has not been saved yet; the controller's save handler checks this to
	 * choose between setting the created or the modified audit fields.
	 */
	private Long additionalMonthlyIncomeId;
	private Long customerId;
	private Integer cardId;
	private String sourceOfOtherIncome;
	/**
	 * Both amounts are kept as strings, so no parsing or range check happens here, and whatever
	 * text the client sends is passed on.
	 */
	private String incomeOfSpouseTk;
	private String otherIncomeTk;
	public Long getAdditionalMonthlyIncomeId() {
		return additionalMonthlyIncomeId;
	}
	public Long getCustomerId() {
		return customerId;
	}
	public Integer getCardId() {
		return cardId;
	}
	public String getSourceOfOtherIncome() {
		return sourceOfOtherIncome;
	}
	public String getIncomeOfSpouseTk() {
		return incomeOfSpouseTk;
	}
	public String getOtherIncomeTk() {
		return otherIncomeTk;
	}
	public void setAdditionalMonthlyIncomeId(Long additionalMonthlyIncomeId) {
		this.additionalMonthlyIncomeId = additionalMonthlyIncomeId;
	}
	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}
	public void setCardId(Integer cardId) {
		this.cardId = cardId;
	}
	public void setSourceOfOtherIncome(String sourceOfOtherIncome) {
		this.sourceOfOtherIncome = sourceOfOtherIncome;
	}
	public void setIncomeOfSpouseTk(String incomeOfSpouseTk) {
		this.incomeOfSpouseTk = incomeOfSpouseTk;
	}
	public void setOtherIncomeTk(String otherIncomeTk) {
		this.otherIncomeTk = otherIncomeTk;
	}
	/**
	 * Two instances are equal when every one of the six fields here is equal, with two nulls
	 * counting as equal. The inherited created and modified fields that the controller sets are
	 * not compared, so records that differ only there are equal.
	 */
	@Override
	public boolean equals(final Object o) {
		if (o == this) {
			return true;
		}
		if (!(o instanceof AdditionalMonthlyIncomeDto)) {
			return false;
		}
		final AdditionalMonthlyIncomeDto other = (AdditionalMonthlyIncomeDto) o;
		// Asking the other object's canEqual lets a subclass that overrides canEqual refuse
		// equality, which keeps the relation symmetric.
		if (!other.canEqual((Object) this)) {
			return false;
		}
		final Object this$additionalMonthlyIncomeId = this.getAdditionalMonthlyIncomeId();
		final Object other$additionalMonthlyIncomeId = other.getAdditionalMonthlyIncomeId();
		if (this$additionalMonthlyIncomeId == null ? other$additionalMonthlyIncomeId != null
				: !this$additionalMonthlyIncomeId.equals(other$additionalMonthlyIncomeId)) {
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
		final Object this$sourceOfOtherIncome = this.getSourceOfOtherIncome();
		final Object other$sourceOfOtherIncome = other.getSourceOfOtherIncome();
		if (this$sourceOfOtherIncome == null ? other$sourceOfOtherIncome != null
				: !this$sourceOfOtherIncome.equals(other$sourceOfOtherIncome)) {
			return false;
		}
		final Object this$incomeOfSpouseTk = this.getIncomeOfSpouseTk();
		final Object other$incomeOfSpouseTk = other.getIncomeOfSpouseTk();
		if (this$incomeOfSpouseTk == null ? other$incomeOfSpouseTk != null
				: !this$incomeOfSpouseTk.equals(other$incomeOfSpouseTk)) {
			return false;
		}
		final Object this$otherIncomeTk = this.getOtherIncomeTk();
		final Object other$otherIncomeTk = other.getOtherIncomeTk();
		if (this$otherIncomeTk == null ? other$otherIncomeTk != null : !this$otherIncomeTk.equals(other$otherIncomeTk)) {
			return false;
		}
		return true;
	}

	@Override
	protected boolean canEqual(final Object other) {
		return other instanceof AdditionalMonthlyIncomeDto;
	}

	/**
	 * Folds the same six fields as equals, in the same order: start at 1, then for each field
	 * multiply by 59 and add its hash, or 43 when it is null. For example, an id of 5 gives 1*59+5
	 * = 64, and a null customerId then gives 64*59+43 = 3819. Int overflow wraps silently as more
	 * fields are folded in.
	 */
	@Override
	public int hashCode() {
		final int PRIME = 59;
		int result = 1;
		final Object $additionalMonthlyIncomeId = this.getAdditionalMonthlyIncomeId();
		result = result * PRIME + ($additionalMonthlyIncomeId == null ? 43 : $additionalMonthlyIncomeId.hashCode());
		final Object $customerId = this.getCustomerId();
		result = result * PRIME + ($customerId == null ? 43 : $customerId.hashCode());
		final Object $cardId = this.getCardId();
		result = result * PRIME + ($cardId == null ? 43 : $cardId.hashCode());
		final Object $sourceOfOtherIncome = this.getSourceOfOtherIncome();
		result = result * PRIME + ($sourceOfOtherIncome == null ? 43 : $sourceOfOtherIncome.hashCode());
		final Object $incomeOfSpouseTk = this.getIncomeOfSpouseTk();
		result = result * PRIME + ($incomeOfSpouseTk == null ? 43 : $incomeOfSpouseTk.hashCode());
		final Object $otherIncomeTk = this.getOtherIncomeTk();
		result = result * PRIME + ($otherIncomeTk == null ? 43 : $otherIncomeTk.hashCode());
		return result;
	}

	/**
	 * Prints only the six fields declared here, not the inherited ones, with nulls shown as the
	 * text null.
	 */
	@Override
	public String toString() {
		return "AdditionalMonthlyIncomeDto(additionalMonthlyIncomeId=" + this.getAdditionalMonthlyIncomeId()
				+ ", customerId=" + this.getCustomerId() + ", cardId=" + this.getCardId() + ", sourceOfOtherIncome="
				+ this.getSourceOfOtherIncome() + ", incomeOfSpouseTk=" + this.getIncomeOfSpouseTk() + ", otherIncomeTk="
				+ this.getOtherIncomeTk() + ")";
	}

}
