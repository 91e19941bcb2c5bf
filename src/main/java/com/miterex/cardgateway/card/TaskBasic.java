/*
 * Holds seven string fields for a task record, with getters and setters for each, and value-based
 * equals, hashCode and toString over all seven. Two instances are equal only when every field
 * matches, where null matches only null, and hashCode mixes the same seven fields so equal
 * instances always get the same hash. All fields start null and stay so until a setter is called.
 */
package com.miterex.cardgateway.card;

/**
 * Mutable, so changing a field after the object is placed in a hash-based set or map changes its
 * hash and can make it unreachable there.
 */
public class TaskBasic {
	private String pid;
	private String tc;
	private String cdi;
	private String caseNumber;
	private String customerName;
	/**
	 * The limit is kept as text; nothing in this class parses or checks it as a number.
	 */
	private String proposedLimit;
	private String approved_id;

	public String getPid() {
		return pid;
	}

	public String getTc() {
		return tc;
	}

	public String getCdi() {
		return cdi;
	}

	public String getCaseNumber() {
		return caseNumber;
	}

	public String getCustomerName() {
		return customerName;
	}

	public String getProposedLimit() {
		return proposedLimit;
	}

	public String getApproved_id() {
		return approved_id;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public void setTc(String tc) {
		this.tc = tc;
	}

	public void setCdi(String cdi) {
		this.cdi = cdi;
	}

	public void setCaseNumber(String caseNumber) {
		this.caseNumber = caseNumber;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public void setProposedLimit(String proposedLimit) {
		this.proposedLimit = proposedLimit;
	}

	public void setApproved_id(String approved_id) {
		this.approved_id = approved_id;
	}

	@Override
	public boolean equals(Object o) {
		if (o == this)
			return true;
		if (!(o instanceof TaskBasic))
			return false;
		final TaskBasic other = (TaskBasic) o;
		// The other object must also accept this one, so a subclass that overrides canEqual to
		// reject plain TaskBasic makes equals false in both directions and keeps it symmetric.
		if (!other.canEqual((Object) this))
			return false;
		Object this$pid = getPid();
		Object other$pid = other.getPid();
		// Null-safe comparison: two nulls count as a match, one null against a value is a
		// mismatch, otherwise String.equals decides; the same pattern repeats for each field.
		if (this$pid == null ? other$pid != null : !this$pid.equals(other$pid))
			return false;
		Object this$tc = getTc();
		Object other$tc = other.getTc();
		if (this$tc == null ? other$tc != null : !this$tc.equals(other$tc))
			return false;
		Object this$cdi = getCdi();
		Object other$cdi = other.getCdi();
		if (this$cdi == null ? other$cdi != null : !this$cdi.equals(other$cdi))
			return false;
		Object this$caseNumber = getCaseNumber();
		Object other$caseNumber = other.getCaseNumber();
		if (this$caseNumber == null ? other$caseNumber != null : !this$caseNumber.equals(other$caseNumber))
			return false;
		Object this$customerName = getCustomerName();
		Object other$customerName = other.getCustomerName();
		if (this$customerName == null ? other$customerName != null : !this$customerName.equals(other$customerName))
			return false;
		Object this$proposedLimit = getProposedLimit();
		Object other$proposedLimit = other.getProposedLimit();
		if (this$proposedLimit == null ? other$proposedLimit != null
				: !this$proposedLimit.equals(other$proposedLimit))
			return false;
		Object this$approved_id = getApproved_id();
		Object other$approved_id = other.getApproved_id();
		if (this$approved_id == null ? other$approved_id != null : !this$approved_id.equals(other$approved_id))
			return false;
		return true;
	}

	/**
	 * Subclasses that add their own fields can override this to accept only their own type, which
	 * the check inside equals relies on.
	 */
	protected boolean canEqual(Object other) {
		return other instanceof TaskBasic;
	}

	@Override
	public int hashCode() {
		// Starts at 1 and, field by field, multiplies by 59 and adds that field's hash, or 43 when
		// it is null. With every field null, the first two steps give 1*59+43=102 and then
		// 102*59+43=6061. Overflow wraps silently, which is harmless because only consistency with
		// equals matters.
		int PRIME = 59;
		int result = 1;
		Object $pid = getPid();
		result = result * PRIME + ($pid == null ? 43 : $pid.hashCode());
		Object $tc = getTc();
		result = result * PRIME + ($tc == null ? 43 : $tc.hashCode());
		Object $cdi = getCdi();
		result = result * PRIME + ($cdi == null ? 43 : $cdi.hashCode());
		Object $caseNumber = getCaseNumber();
		result = result * PRIME + ($caseNumber == null ? 43 : $caseNumber.hashCode());
		Object $customerName = getCustomerName();
		result = result * PRIME + ($customerName == null ? 43 : $customerName.hashCode());
		Object $proposedLimit = getProposedLimit();
		result = result * PRIME + ($proposedLimit == null ? 43 : $proposedLimit.hashCode());
		Object $approved_id = getApproved_id();
		result = result * PRIME + ($approved_id == null ? 43 : $approved_id.hashCode());
		return result;
	}

	@Override
	public String toString() {
		// Unset fields print as the word null, and the customer name appears in plain text
		// wherever this string is logged.
		return "TaskBasic(pid=" + getPid() + ", tc=" + getTc() + ", cdi=" + getCdi() + ", caseNumber="
				+ getCaseNumber() + ", customerName=" + getCustomerName() + ", proposedLimit=" + getProposedLimit()
				+ ", approved_id=" + getApproved_id() + ")";
	}
}
