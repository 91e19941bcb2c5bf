/*
 * Holds a result task code, a branch code, a "same" value and an initiation flag. The class has
 * hand-written constructors, accessors and toString.
 */
package com.miterex.execueation;

public class TaskParellel {

	private String resultTaskCode;
	private String same;
	private String branchCode;
	private boolean initiation;
	
	
	
	public TaskParellel() {
		super();
	}
	
	/**
	 * This constructor is the only one that sets initiation.
	 */
	public TaskParellel(String resultTaskCode, String same, String branchCode, boolean initiation) {
		super();
		this.resultTaskCode = resultTaskCode;
		this.same = same;
		this.branchCode = branchCode;
		this.initiation = initiation;
	}

	public boolean isInitiation() {
		return initiation;
	}

	public void setInitiation(boolean initiation) {
		this.initiation = initiation;
	}

	/**
	 * The three-argument constructor leaves initiation at false, the boolean default.
	 */
	public TaskParellel(String resultTaskCode, String same, String branchCode) {
		super();
		this.same = same;
		this.branchCode = branchCode;
		this.resultTaskCode = resultTaskCode;
	}
	
	
	public String getSame() {
		return same;
	}
	public void setSame(String same) {
		this.same = same;
	}
	public String getBranchCode() {
		return branchCode;
	}
	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}
	/**
	 * The accessors are spelled getResulttaskCode and setResulttaskCode, so bean-style tools see a
	 * property named resulttaskCode, not resultTaskCode, and JSON or form binding must use that
	 * spelling.
	 */
	public String getResulttaskCode() {
		return resultTaskCode;
	}
	public void setResulttaskCode(String resultTaskCode) {
		this.resultTaskCode = resultTaskCode;
	}

	@Override
	public String toString() {
		return "TaskParellel [resultTaskCode=" + resultTaskCode + ", same=" + same + ", branchCode=" + branchCode
				+ ", initiation=" + initiation + "]";
	}
	
	
	
}
