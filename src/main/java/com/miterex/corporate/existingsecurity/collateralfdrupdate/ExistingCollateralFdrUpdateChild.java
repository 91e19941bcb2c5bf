/*
 * Carries one child row of an existing-collateral FDR update: deposite_type, issue and maturity
 * dates, face_value and present_value, rate_interest text, issuing_authoruty, name_of_benefidary,
 * fetch_type and a GeneralInfo link. The two dates take yyyy-MM-dd text when Spring binds them.
 * The two amounts are primitive doubles, so they default to 0.0 and are never null. equals and
 * hashCode compare the doubles through Double.compare and their bit patterns, and every other
 * field null-safely, so the two methods agree with each other when the parent compares and hashes
 * its child list.
 */
package com.miterex.corporate.existingsecurity.collateralfdrupdate;

import com.miterex.corporate.corporateinfo.GeneralInfo;

import java.util.Date;

import org.springframework.format.annotation.DateTimeFormat;

public class ExistingCollateralFdrUpdateChild {
	private Integer id;
	private String deposite_type;
	/**
	 * Spring's formatting conversion uses this pattern when binding text to the date: a four-digit
	 * year, then a two-digit month and a two-digit day, joined by hyphens, with no time part.
	 */
	@DateTimeFormat(pattern = "yyyy-MM-dd")
	private Date issue_date;
	/**
	 * As a primitive double, an unset face_value reads as 0.0, so equals and hashCode need no null
	 * case for it.
	 */
	private double face_value;
	/**
	 * rate_interest is text, so equality compares the exact string: "5" and "5.0" count as
	 * different.
	 */
	private String rate_interest;
	/**
	 * Like face_value, an unset present_value is 0.0, not null.
	 */
	private double present_value;
	@DateTimeFormat(pattern = "yyyy-MM-dd")
	private Date maturity_date;
	private String issuing_authoruty;
	private String name_of_benefidary;
	private String fetch_type;
	private GeneralInfo generalInfo;
	public Integer getId() {
		return id;
	}
	public String getDeposite_type() {
		return deposite_type;
	}
	public Date getIssue_date() {
		return issue_date;
	}
	public double getFace_value() {
		return face_value;
	}
	public String getRate_interest() {
		return rate_interest;
	}
	public double getPresent_value() {
		return present_value;
	}
	public Date getMaturity_date() {
		return maturity_date;
	}
	public String getIssuing_authoruty() {
		return issuing_authoruty;
	}
	public String getName_of_benefidary() {
		return name_of_benefidary;
	}
	public String getFetch_type() {
		return fetch_type;
	}
	public GeneralInfo getGeneralInfo() {
		return generalInfo;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public void setDeposite_type(String deposite_type) {
		this.deposite_type = deposite_type;
	}
	public void setIssue_date(Date issue_date) {
		this.issue_date = issue_date;
	}
	public void setFace_value(double face_value) {
		this.face_value = face_value;
	}
	public void setRate_interest(String rate_interest) {
		this.rate_interest = rate_interest;
	}
	public void setPresent_value(double present_value) {
		this.present_value = present_value;
	}
	public void setMaturity_date(Date maturity_date) {
		this.maturity_date = maturity_date;
	}
	public void setIssuing_authoruty(String issuing_authoruty) {
		this.issuing_authoruty = issuing_authoruty;
	}
	public void setName_of_benefidary(String name_of_benefidary) {
		this.name_of_benefidary = name_of_benefidary;
	}
	public void setFetch_type(String fetch_type) {
		this.fetch_type = fetch_type;
	}
	public void setGeneralInfo(GeneralInfo generalInfo) {
		this.generalInfo = generalInfo;
	}
	
	@Override
	public boolean equals(final Object o) {
		if (o == this) return true;
		if (!(o instanceof ExistingCollateralFdrUpdateChild)) return false;
		final ExistingCollateralFdrUpdateChild other = (ExistingCollateralFdrUpdateChild) o;
		if (!other.canEqual((Object) this)) return false;
		final Object this$id = this.getId();
		final Object other$id = other.getId();
		if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
		final Object this$deposite_type = this.getDeposite_type();
		final Object other$deposite_type = other.getDeposite_type();
		if (this$deposite_type == null ? other$deposite_type != null : !this$deposite_type.equals(other$deposite_type)) return false;
		final Object this$issue_date = this.getIssue_date();
		final Object other$issue_date = other.getIssue_date();
		// Date.equals compares the exact millisecond instant, so the same calendar day with
		// different times counts as different.
		if (this$issue_date == null ? other$issue_date != null : !this$issue_date.equals(other$issue_date)) return false;
		// Double.compare is used instead of ==, so NaN equals NaN here while 0.0 and -0.0 are
		// unequal, which matches how hashCode treats their bit patterns.
		if (Double.compare(this.getFace_value(), other.getFace_value()) != 0) return false;
		final Object this$rate_interest = this.getRate_interest();
		final Object other$rate_interest = other.getRate_interest();
		if (this$rate_interest == null ? other$rate_interest != null : !this$rate_interest.equals(other$rate_interest)) return false;
		if (Double.compare(this.getPresent_value(), other.getPresent_value()) != 0) return false;
		final Object this$maturity_date = this.getMaturity_date();
		final Object other$maturity_date = other.getMaturity_date();
		if (this$maturity_date == null ? other$maturity_date != null : !this$maturity_date.equals(other$maturity_date)) return false;
		final Object this$issuing_authoruty = this.getIssuing_authoruty();
		final Object other$issuing_authoruty = other.getIssuing_authoruty();
		if (this$issuing_authoruty == null ? other$issuing_authoruty != null : !this$issuing_authoruty.equals(other$issuing_authoruty)) return false;
		final Object this$name_of_benefidary = this.getName_of_benefidary();
		final Object other$name_of_benefidary = other.getName_of_benefidary();
		if (this$name_of_benefidary == null ? other$name_of_benefidary != null : !this$name_of_benefidary.equals(other$name_of_benefidary)) return false;
		final Object this$fetch_type = this.getFetch_type();
		final Object other$fetch_type = other.getFetch_type();
		if (this$fetch_type == null ? other$fetch_type != null : !this$fetch_type.equals(other$fetch_type)) return false;
		final Object this$generalInfo = this.getGeneralInfo();
		final Object other$generalInfo = other.getGeneralInfo();
		if (this$generalInfo == null ? other$generalInfo != null : !this$generalInfo.equals(other$generalInfo)) return false;
		return true;
	}
	
	protected boolean canEqual(final Object other) {
		return other instanceof ExistingCollateralFdrUpdateChild;
	}
	
	@Override
	public int hashCode() {
		final int PRIME = 59;
		int result = 1;
		final Object $id = this.getId();
		result = result * PRIME + ($id == null ? 43 : $id.hashCode());
		final Object $deposite_type = this.getDeposite_type();
		result = result * PRIME + ($deposite_type == null ? 43 : $deposite_type.hashCode());
		final Object $issue_date = this.getIssue_date();
		result = result * PRIME + ($issue_date == null ? 43 : $issue_date.hashCode());
		final long $face_value = Double.doubleToLongBits(this.getFace_value());
		// The 64 bits of the double are folded to 32 by XOR of the high and low halves, since >>>
		// binds tighter than ^; this is the same as Double.hashCode. 0.0 gives 0, while -0.0 has
		// only the sign bit set and gives Integer.MIN_VALUE, in line with equals treating the two
		// as different.
		result = result * PRIME + (int) ($face_value >>> 32 ^ $face_value);
		final Object $rate_interest = this.getRate_interest();
		result = result * PRIME + ($rate_interest == null ? 43 : $rate_interest.hashCode());
		final long $present_value = Double.doubleToLongBits(this.getPresent_value());
		// present_value is folded into the hash the same way as face_value.
		result = result * PRIME + (int) ($present_value >>> 32 ^ $present_value);
		final Object $maturity_date = this.getMaturity_date();
		result = result * PRIME + ($maturity_date == null ? 43 : $maturity_date.hashCode());
		final Object $issuing_authoruty = this.getIssuing_authoruty();
		result = result * PRIME + ($issuing_authoruty == null ? 43 : $issuing_authoruty.hashCode());
		final Object $name_of_benefidary = this.getName_of_benefidary();
		result = result * PRIME + ($name_of_benefidary == null ? 43 : $name_of_benefidary.hashCode());
		final Object $fetch_type = this.getFetch_type();
		result = result * PRIME + ($fetch_type == null ? 43 : $fetch_type.hashCode());
		final Object $generalInfo = this.getGeneralInfo();
		// This term depends on GeneralInfo's own hashCode, so two children with equal fields but
		// GeneralInfo objects that hash differently get different hashes.
		result = result * PRIME + ($generalInfo == null ? 43 : $generalInfo.hashCode());
		return result;
	}
	
	@Override
	public String toString() {
		// Dates print through Date.toString and the doubles in decimal form, for example 1000.0,
		// so this text is for logs and not for parsing back.
		return "ExistingCollateralFdrUpdateChild(id=" + this.getId() + ", deposite_type=" + this.getDeposite_type() + ", issue_date=" + this.getIssue_date() + ", face_value=" + this.getFace_value() + ", rate_interest=" + this.getRate_interest() + ", present_value=" + this.getPresent_value() + ", maturity_date=" + this.getMaturity_date() + ", issuing_authoruty=" + this.getIssuing_authoruty() + ", name_of_benefidary=" + this.getName_of_benefidary() + ", fetch_type=" + this.getFetch_type() + ", generalInfo=" + this.getGeneralInfo() + ")";
	}
}
