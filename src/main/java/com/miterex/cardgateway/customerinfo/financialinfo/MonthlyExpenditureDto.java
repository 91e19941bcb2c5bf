/*
 * Holds one declared monthly expenditure, keyed by expdId and tied to a customer and a card, with
 * the type id and the amount both kept as strings. When JSON is read into it, unknown properties
 * are skipped. equals, hashCode and toString all use the same five fields and never consult
 * BaseInfo. Two instances that differ only in inherited fields therefore compare equal and hash
 * alike.
 */
package com.miterex.cardgateway.customerinfo.financialinfo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.miterex.base.BaseInfo;

/**
 * Jackson drops JSON properties with no matching setter instead of failing the whole read, so
 * extra fields from the remote service do no harm.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MonthlyExpenditureDto extends BaseInfo {
	private Long expdId;
	private Long customerId;
	private Integer cardId;
	private String expenditureTypeId;
	/**
	 * Stored as text, so nothing here checks that the value is numeric or non-negative.
	 */
	private String declaredExpenditure;
	
	public Long getExpdId() {
		return expdId;
	}
	public Long getCustomerId() {
		return customerId;
	}
	public Integer getCardId() {
		return cardId;
	}
	public String getExpenditureTypeId() {
		return expenditureTypeId;
	}
	public String getDeclaredExpenditure() {
		return declaredExpenditure;
	}
	public void setExpdId(Long expdId) {
		this.expdId = expdId;
	}
	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}
	public void setCardId(Integer cardId) {
		this.cardId = cardId;
	}
	public void setExpenditureTypeId(String expenditureTypeId) {
		this.expenditureTypeId = expenditureTypeId;
	}
	public void setDeclaredExpenditure(String declaredExpenditure) {
		this.declaredExpenditure = declaredExpenditure;
	}
	@Override
	public boolean equals(Object o) {
		if (o == this)
			return true;
		if (!(o instanceof MonthlyExpenditureDto))
			return false;
		MonthlyExpenditureDto other = (MonthlyExpenditureDto) o;
		// Asking the other object's canEqual keeps equality symmetric: a subclass that overrides
		// canEqual to reject this type returns false here too.
		if (!other.canEqual((Object) this))
			return false;
		Object this$expdId = getExpdId(), other$expdId = other.getExpdId();
		// Null-safe match: two nulls count as equal, while exactly one null fails the comparison.
		if ((this$expdId == null) ? (other$expdId != null) : !this$expdId.equals(other$expdId))
			return false;
		Object this$customerId = getCustomerId(), other$customerId = other.getCustomerId();
		if ((this$customerId == null) ? (other$customerId != null) : !this$customerId.equals(other$customerId))
			return false;
		Object this$cardId = getCardId(), other$cardId = other.getCardId();
		if ((this$cardId == null) ? (other$cardId != null) : !this$cardId.equals(other$cardId))
			return false;
		Object this$expenditureTypeId = getExpenditureTypeId(), other$expenditureTypeId = other.getExpenditureTypeId();
		if ((this$expenditureTypeId == null) ? (other$expenditureTypeId != null)
				: !this$expenditureTypeId.equals(other$expenditureTypeId))
			return false;
		Object this$declaredExpenditure = getDeclaredExpenditure(), other$declaredExpenditure = other
				.getDeclaredExpenditure();
		return !((this$declaredExpenditure == null) ? (other$declaredExpenditure != null)
				: !this$declaredExpenditure.equals(other$declaredExpenditure));
	}

	protected boolean canEqual(Object other) {
		return other instanceof MonthlyExpenditureDto;
	}

	/**
	 * Each field folds in as result*59 plus its hash, with 43 standing in for null. With all five
	 * fields null: 1→102→6061→357642→21100921→1244954382.
	 */
	public int hashCode() {
		int PRIME = 59;
		int result = 1;
		Object $expdId = getExpdId();
		result = result * PRIME + (($expdId == null) ? 43 : $expdId.hashCode());
		Object $customerId = getCustomerId();
		result = result * PRIME + (($customerId == null) ? 43 : $customerId.hashCode());
		Object $cardId = getCardId();
		result = result * PRIME + (($cardId == null) ? 43 : $cardId.hashCode());
		Object $expenditureTypeId = getExpenditureTypeId();
		result = result * PRIME + (($expenditureTypeId == null) ? 43 : $expenditureTypeId.hashCode());
		Object $declaredExpenditure = getDeclaredExpenditure();
		return result * PRIME + (($declaredExpenditure == null) ? 43 : $declaredExpenditure.hashCode());
	}

	/**
	 * Only the five own fields are printed; inherited BaseInfo values do not appear.
	 */
	public String toString() {
		return "MonthlyExpenditureDto(expdId=" + getExpdId() + ", customerId=" + getCustomerId() + ", cardId="
				+ getCardId() + ", expenditureTypeId=" + getExpenditureTypeId() + ", declaredExpenditure="
				+ getDeclaredExpenditure() + ")";
	}
}
