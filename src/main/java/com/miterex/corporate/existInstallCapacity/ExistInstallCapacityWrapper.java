/*
 * Holds a list of ExistInstallCapacity rows and four string values (hrs, days, shifts, attained)
 * as one unit with value equality. equals and hashCode both walk the five fields in the same
 * order, so two wrappers that are equal always hash alike. canEqual lets a subclass opt out of
 * being equal to a plain wrapper. toString prints every field, including nested rows.
 */
package com.miterex.corporate.existInstallCapacity;

import java.util.ArrayList;
import java.util.List;

public class ExistInstallCapacityWrapper {

	/**
	 * Starts as an empty ArrayList, so getWrapperList returns a usable list until setWrapperList
	 * replaces it, possibly with null; equals, hashCode and toString all handle a null list.
	 */
	private List<ExistInstallCapacity> wrapperList = new ArrayList<ExistInstallCapacity>();
	
	private String hrs;
	
	private String days;
	
	private String shifts;
	
	private String attained;

	
	public List<ExistInstallCapacity> getWrapperList() {
		return wrapperList;
	}

	public String getHrs() {
		return hrs;
	}

	public String getDays() {
		return days;
	}

	public String getShifts() {
		return shifts;
	}

	public String getAttained() {
		return attained;
	}

	public void setWrapperList(List<ExistInstallCapacity> wrapperList) {
		this.wrapperList = wrapperList;
	}

	public void setHrs(String hrs) {
		this.hrs = hrs;
	}

	public void setDays(String days) {
		this.days = days;
	}

	public void setShifts(String shifts) {
		this.shifts = shifts;
	}

	public void setAttained(String attained) {
		this.attained = attained;
	}

	

	@Override
	public boolean equals(Object o) {
		if (o == this)
			return true;
		if (!(o instanceof ExistInstallCapacityWrapper))
			return false;
		ExistInstallCapacityWrapper other = (ExistInstallCapacityWrapper) o;
		// The check runs from the other side with this as the argument, so a subclass that
		// overrides canEqual can refuse a plain wrapper, and equals stays symmetric.
		if (!other.canEqual((Object) this))
			return false;
		// For each field, null matches only null; otherwise the field's own equals decides, and
		// list equality compares elements pairwise in order.
		Object this$wrapperList = this.getWrapperList(), other$wrapperList = other.getWrapperList();
		if (this$wrapperList == null ? other$wrapperList != null : !this$wrapperList.equals(other$wrapperList))
			return false;
		Object this$hrs = this.getHrs(), other$hrs = other.getHrs();
		if (this$hrs == null ? other$hrs != null : !this$hrs.equals(other$hrs))
			return false;
		Object this$days = this.getDays(), other$days = other.getDays();
		if (this$days == null ? other$days != null : !this$days.equals(other$days))
			return false;
		Object this$shifts = this.getShifts(), other$shifts = other.getShifts();
		if (this$shifts == null ? other$shifts != null : !this$shifts.equals(other$shifts))
			return false;
		Object this$attained = this.getAttained(), other$attained = other.getAttained();
		if (this$attained == null ? other$attained != null : !this$attained.equals(other$attained))
			return false;
		return true;
	}

	protected boolean canEqual(Object other) {
		return other instanceof ExistInstallCapacityWrapper;
	}

	@Override
	public int hashCode() {
		// The hash starts at 1 and, for each field, multiplies by 59 and adds that field's hash,
		// or 43 when it is null; for a fresh object the empty list hashes to 1, giving 1*59+1=60,
		// then 60*59+43=3583 for the null hrs, and so on, with int overflow wrapping silently.
		int PRIME = 59;
		int result = 1;
		Object $wrapperList = this.getWrapperList();
		result = result * PRIME + ($wrapperList == null ? 43 : $wrapperList.hashCode());
		Object $hrs = this.getHrs();
		result = result * PRIME + ($hrs == null ? 43 : $hrs.hashCode());
		Object $days = this.getDays();
		result = result * PRIME + ($days == null ? 43 : $days.hashCode());
		Object $shifts = this.getShifts();
		result = result * PRIME + ($shifts == null ? 43 : $shifts.hashCode());
		Object $attained = this.getAttained();
		result = result * PRIME + ($attained == null ? 43 : $attained.hashCode());
		return result;
	}

	@Override
	public String toString() {
		// A null field prints as "null", and the list prints through its own toString, one entry
		// per row.
		return "ExistInstallCapacityWrapper(wrapperList=" + this.getWrapperList() + ", hrs=" + this.getHrs() + ", days="
				+ this.getDays() + ", shifts=" + this.getShifts() + ", attained=" + this.getAttained() + ")";
	}
	
}
