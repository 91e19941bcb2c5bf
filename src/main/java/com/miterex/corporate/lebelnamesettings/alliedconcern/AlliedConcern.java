/*
 * Holds one allied-concern record of seven fields that is bound from and to JSON. The controller
 * in this package reads it from the corporate service, puts it into a view model, and sends it
 * back as a JSON body on save. Every value except the Integer id is kept as a raw String, so no
 * date or amount is parsed or checked here. Getters, setters, equals, hashCode and toString are
 * all written out, so Lombok's @Data generates none of its own, and any new field must be added to
 * each of them by hand.
 */
package com.miterex.corporate.lebelnamesettings.alliedconcern;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = false)
public class AlliedConcern {
	
	private Integer allied_id;
	private String branch;
	private String nature;
	private String opening_date_ac;
	private String first_sanction_date;
	private String amount;
	private String remarks;
	public Integer getAllied_id() {
		return allied_id;
	}
	public String getBranch() {
		return branch;
	}
	public String getNature() {
		return nature;
	}
	public String getOpening_date_ac() {
		return opening_date_ac;
	}
	public String getFirst_sanction_date() {
		return first_sanction_date;
	}
	public String getAmount() {
		return amount;
	}
	public String getRemarks() {
		return remarks;
	}
	public void setAllied_id(Integer allied_id) {
		this.allied_id = allied_id;
	}
	public void setBranch(String branch) {
		this.branch = branch;
	}
	public void setNature(String nature) {
		this.nature = nature;
	}
	public void setOpening_date_ac(String opening_date_ac) {
		this.opening_date_ac = opening_date_ac;
	}
	public void setFirst_sanction_date(String first_sanction_date) {
		this.first_sanction_date = first_sanction_date;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
	@Override
	public boolean equals(Object o) {
		if (o == this)
			return true;
		// The instanceof test together with canEqual keeps equality symmetric: a subclass that
		// overrides canEqual refuses to equal a plain AlliedConcern from either side.
		if (!(o instanceof AlliedConcern))
			return false;
		AlliedConcern other = (AlliedConcern) o;
		if (!other.canEqual((Object) this))
			return false;
		// Each field is compared null-safely: two nulls match, and a null never matches a value.
		Object this$allied_id = getAllied_id(), other$allied_id = other.getAllied_id();
		if ((this$allied_id == null) ? other$allied_id != null : !this$allied_id.equals(other$allied_id))
			return false;
		Object this$branch = getBranch(), other$branch = other.getBranch();
		if ((this$branch == null) ? other$branch != null : !this$branch.equals(other$branch))
			return false;
		Object this$nature = getNature(), other$nature = other.getNature();
		if ((this$nature == null) ? other$nature != null : !this$nature.equals(other$nature))
			return false;
		Object this$opening_date_ac = getOpening_date_ac(), other$opening_date_ac = other.getOpening_date_ac();
		if ((this$opening_date_ac == null) ? other$opening_date_ac != null
				: !this$opening_date_ac.equals(other$opening_date_ac))
			return false;
		Object this$first_sanction_date = getFirst_sanction_date(), other$first_sanction_date = other
				.getFirst_sanction_date();
		if ((this$first_sanction_date == null) ? other$first_sanction_date != null
				: !this$first_sanction_date.equals(other$first_sanction_date))
			return false;
		// Amounts compare as text, so "100" and "100.00" are unequal.
		Object this$amount = getAmount(), other$amount = other.getAmount();
		if ((this$amount == null) ? other$amount != null : !this$amount.equals(other$amount))
			return false;
		Object this$remarks = getRemarks(), other$remarks = other.getRemarks();
		return !((this$remarks == null) ? other$remarks != null : !this$remarks.equals(other$remarks));
	}

	protected boolean canEqual(Object other) {
		return other instanceof AlliedConcern;
	}

	@Override
	public int hashCode() {
		// Folds the seven fields in declaration order, with 43 added for a null. For an all-null
		// instance the hash is 1*59+43 = 102 after allied_id, then 102*59+43 = 6061 after branch,
		// and so on, with int overflow wrapping silently. Keep the field set identical to equals
		// so that equal objects share a hash.
		int PRIME = 59;
		int result = 1;
		Object $allied_id = getAllied_id();
		result = result * PRIME + (($allied_id == null) ? 43 : $allied_id.hashCode());
		Object $branch = getBranch();
		result = result * PRIME + (($branch == null) ? 43 : $branch.hashCode());
		Object $nature = getNature();
		result = result * PRIME + (($nature == null) ? 43 : $nature.hashCode());
		Object $opening_date_ac = getOpening_date_ac();
		result = result * PRIME + (($opening_date_ac == null) ? 43 : $opening_date_ac.hashCode());
		Object $first_sanction_date = getFirst_sanction_date();
		result = result * PRIME + (($first_sanction_date == null) ? 43 : $first_sanction_date.hashCode());
		Object $amount = getAmount();
		result = result * PRIME + (($amount == null) ? 43 : $amount.hashCode());
		Object $remarks = getRemarks();
		return result * PRIME + (($remarks == null) ? 43 : $remarks.hashCode());
	}

	@Override
	public String toString() {
		return "AlliedConcern(allied_id=" + getAllied_id() + ", branch=" + getBranch() + ", nature=" + getNature()
				+ ", opening_date_ac=" + getOpening_date_ac() + ", first_sanction_date=" + getFirst_sanction_date()
				+ ", amount=" + getAmount() + ", remarks=" + getRemarks() + ")";
	}
	
}
