/*
 * Holds one declared monthly income, keyed by incomeId and tied to a customer and a card, with the
 * income type and the amount held as strings. Unknown JSON properties are skipped when it is read.
 * equals, hashCode and toString use only these five fields, so inherited BaseInfo values play no
 * part in equality or hashing.
 */
package com.miterex.cardgateway.customerinfo.financialinfo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.miterex.base.BaseInfo;

/**
 * Jackson skips unrecognised properties rather than failing deserialisation.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MonthlyIncoDto extends BaseInfo {
	private Long incomeId;
    private Long customerId;
    private Integer cardId;
    private String incomeTypeId;
    /**
     * The amount is text, so nothing here enforces a number format.
     */
    private String declaredIncome;
	public Long getIncomeId() {
		return incomeId;
	}
	public Long getCustomerId() {
		return customerId;
	}
	public Integer getCardId() {
		return cardId;
	}
	public String getIncomeTypeId() {
		return incomeTypeId;
	}
	public String getDeclaredIncome() {
		return declaredIncome;
	}
	public void setIncomeId(Long incomeId) {
		this.incomeId = incomeId;
	}
	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}
	public void setCardId(Integer cardId) {
		this.cardId = cardId;
	}
	public void setIncomeTypeId(String incomeTypeId) {
		this.incomeTypeId = incomeTypeId;
	}
	public void setDeclaredIncome(String declaredIncome) {
		this.declaredIncome = declaredIncome;
	}
	
	
	@Override
	public boolean equals(Object o) {
		if (o == this)
			return true;
		if (!(o instanceof MonthlyIncoDto))
			return false;
		MonthlyIncoDto other = (MonthlyIncoDto) o;
		// Checking the other side's canEqual keeps equals symmetric when a subclass narrows what
		// it will match.
		if (!other.canEqual((Object) this))
			return false;
		Object this$incomeId = getIncomeId(), other$incomeId = other.getIncomeId();
		// Null-safe: two nulls are equal, while one null against a value is not.
		if ((this$incomeId == null) ? (other$incomeId != null) : !this$incomeId.equals(other$incomeId))
			return false;
		Object this$customerId = getCustomerId(), other$customerId = other.getCustomerId();
		if ((this$customerId == null) ? (other$customerId != null) : !this$customerId.equals(other$customerId))
			return false;
		Object this$cardId = getCardId(), other$cardId = other.getCardId();
		if ((this$cardId == null) ? (other$cardId != null) : !this$cardId.equals(other$cardId))
			return false;
		Object this$incomeTypeId = getIncomeTypeId(), other$incomeTypeId = other.getIncomeTypeId();
		if ((this$incomeTypeId == null) ? (other$incomeTypeId != null) : !this$incomeTypeId.equals(other$incomeTypeId))
			return false;
		Object this$declaredIncome = getDeclaredIncome(), other$declaredIncome = other.getDeclaredIncome();
		return !((this$declaredIncome == null) ? (other$declaredIncome != null)
				: !this$declaredIncome.equals(other$declaredIncome));
	}

	protected boolean canEqual(Object other) {
		return other instanceof MonthlyIncoDto;
	}

	/**
	 * Each field adds result*59 plus its hash, or 43 when null. With all five fields null the
	 * result is 1244954382, which still fits in an int.
	 */
	public int hashCode() {
		int PRIME = 59;
		int result = 1;
		Object $incomeId = getIncomeId();
		result = result * PRIME + (($incomeId == null) ? 43 : $incomeId.hashCode());
		Object $customerId = getCustomerId();
		result = result * PRIME + (($customerId == null) ? 43 : $customerId.hashCode());
		Object $cardId = getCardId();
		result = result * PRIME + (($cardId == null) ? 43 : $cardId.hashCode());
		Object $incomeTypeId = getIncomeTypeId();
		result = result * PRIME + (($incomeTypeId == null) ? 43 : $incomeTypeId.hashCode());
		Object $declaredIncome = getDeclaredIncome();
		return result * PRIME + (($declaredIncome == null) ? 43 : $declaredIncome.hashCode());
	}

	/**
	 * Prints the five own fields in declaration order; inherited BaseInfo values are omitted.
	 */
	public String toString() {
		return "MonthlyIncoDto(incomeId=" + getIncomeId() + ", customerId=" + getCustomerId() + ", cardId="
				+ getCardId() + ", incomeTypeId=" + getIncomeTypeId() + ", declaredIncome=" + getDeclaredIncome()
				+ ")";
	}
	
}
