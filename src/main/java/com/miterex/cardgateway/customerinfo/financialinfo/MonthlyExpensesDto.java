/*
 * Carries one monthly-expenses record for a customer and card, with tax, provident fund and other
 * expenses held as strings. It is the body the controller posts on save and the type it reads back
 * from list, edit, view and delete. Unlike the other two DTOs it has no JsonIgnoreProperties
 * annotation. equals, hashCode and toString all use its six own fields and leave BaseInfo out.
 */
package com.miterex.cardgateway.customerinfo.financialinfo;

import com.miterex.base.BaseInfo;

public class MonthlyExpensesDto extends BaseInfo{
	
	/**
	 * The controller's save treats null here as a new record and non-null as an update of an
	 * existing one.
	 */
	private Long monthlyExpensesId;
	private Long customerId;
	private Integer cardId;
	/**
	 * The three amounts are free text, so any parsing or range check happens elsewhere.
	 */
	private String tax;
	private String providentFund;
	private String otherExpenses;
	
	public Long getMonthlyExpensesId() {
		return monthlyExpensesId;
	}
	public Long getCustomerId() {
		return customerId;
	}
	public Integer getCardId() {
		return cardId;
	}
	public String getTax() {
		return tax;
	}
	public String getProvidentFund() {
		return providentFund;
	}
	public String getOtherExpenses() {
		return otherExpenses;
	}
	public void setMonthlyExpensesId(Long monthlyExpensesId) {
		this.monthlyExpensesId = monthlyExpensesId;
	}
	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}
	public void setCardId(Integer cardId) {
		this.cardId = cardId;
	}
	public void setTax(String tax) {
		this.tax = tax;
	}
	public void setProvidentFund(String providentFund) {
		this.providentFund = providentFund;
	}
	public void setOtherExpenses(String otherExpenses) {
		this.otherExpenses = otherExpenses;
	}
	@Override
	public boolean equals(Object o) {
		if (o == this)
			return true;
		if (!(o instanceof MonthlyExpensesDto))
			return false;
		MonthlyExpensesDto other = (MonthlyExpensesDto) o;
		// The other object must also accept this one through canEqual, which keeps equality
		// symmetric for subclasses.
		if (!other.canEqual((Object) this))
			return false;
		Object this$monthlyExpensesId = getMonthlyExpensesId(), other$monthlyExpensesId = other.getMonthlyExpensesId();
		// Null-safe: two nulls match, while one null against a value does not.
		if ((this$monthlyExpensesId == null) ? (other$monthlyExpensesId != null)
				: !this$monthlyExpensesId.equals(other$monthlyExpensesId))
			return false;
		Object this$customerId = getCustomerId(), other$customerId = other.getCustomerId();
		if ((this$customerId == null) ? (other$customerId != null) : !this$customerId.equals(other$customerId))
			return false;
		Object this$cardId = getCardId(), other$cardId = other.getCardId();
		if ((this$cardId == null) ? (other$cardId != null) : !this$cardId.equals(other$cardId))
			return false;
		Object this$tax = getTax(), other$tax = other.getTax();
		if ((this$tax == null) ? (other$tax != null) : !this$tax.equals(other$tax))
			return false;
		Object this$providentFund = getProvidentFund(), other$providentFund = other.getProvidentFund();
		if ((this$providentFund == null) ? (other$providentFund != null)
				: !this$providentFund.equals(other$providentFund))
			return false;
		Object this$otherExpenses = getOtherExpenses(), other$otherExpenses = other.getOtherExpenses();
		return !((this$otherExpenses == null) ? (other$otherExpenses != null)
				: !this$otherExpenses.equals(other$otherExpenses));
	}

	protected boolean canEqual(Object other) {
		return other instanceof MonthlyExpensesDto;
	}

	/**
	 * Six fields folded as result*59 plus the field hash, with 43 for null. With all fields null
	 * the sixth step is 1244954382*59+43, which overflows int and wraps to 437864549.
	 */
	public int hashCode() {
		int PRIME = 59;
		int result = 1;
		Object $monthlyExpensesId = getMonthlyExpensesId();
		result = result * PRIME + (($monthlyExpensesId == null) ? 43 : $monthlyExpensesId.hashCode());
		Object $customerId = getCustomerId();
		result = result * PRIME + (($customerId == null) ? 43 : $customerId.hashCode());
		Object $cardId = getCardId();
		result = result * PRIME + (($cardId == null) ? 43 : $cardId.hashCode());
		Object $tax = getTax();
		result = result * PRIME + (($tax == null) ? 43 : $tax.hashCode());
		Object $providentFund = getProvidentFund();
		result = result * PRIME + (($providentFund == null) ? 43 : $providentFund.hashCode());
		Object $otherExpenses = getOtherExpenses();
		return result * PRIME + (($otherExpenses == null) ? 43 : $otherExpenses.hashCode());
	}

	/**
	 * Only the six own fields are printed; BaseInfo values are left out.
	 */
	public String toString() {
		return "MonthlyExpensesDto(monthlyExpensesId=" + getMonthlyExpensesId() + ", customerId=" + getCustomerId()
				+ ", cardId=" + getCardId() + ", tax=" + getTax() + ", providentFund=" + getProvidentFund()
				+ ", otherExpenses=" + getOtherExpenses() + ")";
	}

}
