/*
 * Holds one PartiBackToBackLC row as a plain data bean that moves between the web layer and the
 * corporate service. Every business value is kept as a String and only the id is a Long, so the
 * class does no parsing, validation or arithmetic. Values go in through the all-arguments
 * constructor or the setters and come back out unchanged through the matching getters. Audit
 * fields come from BaseInfo, and the controller fills them in on each instance before forwarding
 * it, choosing creation or modification stamps by whether id is null.
 */
package com.miterex.corporate.partiBackToBackLC;

import com.miterex.base.BaseInfo;

import java.beans.ConstructorProperties;

/**
 * Extends BaseInfo, which supplies setCreatedDate, setCreatedBy, setModifiedBy and
 * setModifiedDate; the controller calls these, and none of them are declared in this class.
 */
public class PartiBackToBackLC extends BaseInfo {
	/**
	 * Null marks a row that has not been stored yet: the controller's save stamps creation fields
	 * when id is null and modification fields for any other value.
	 */
	private Long id;
	/**
	 * lcNo through cancelUtilized form the main record; several amounts appear twice, once with an
	 * FC suffix and once with Tk, and nothing here keeps the two values consistent.
	 */
	private String lcNo;
	/**
	 * Dates are plain Strings, so their format is whatever the client sends and the corporate
	 * service accepts; this class converts nothing.
	 */
	private String issueDate;
	private String amountFC;
	private String amountTk;
	private String modiAmouFC;
	private String shipmentDate;
	private String expiryDate;
	private String outsBalaTk;
	private String cancelUtilized;
	/**
	 * The acceBill fields form one repeated block: a number, a date, amounts in FC and Tk, a
	 * maturity date, an outstanding balance in Tk and a settled value.
	 */
	private String acceBillIfbcNo;
	private String acceBillIfbcDate;
	private String acceBillAmountFC;
	private String acceBillAmountTk;
	private String acceBillMatuDate;
	private String acceBillOutsBalaTk;
	private String acceBillSettled;
	/**
	 * The odExpo block holds a number, a date, an amount and an outstanding balance, all with Tk
	 * or no currency suffix.
	 */
	private String odExpoPcNo;
	private String odExpoDateDis;
	private String odExpoAmountDisTk;
	private String odExpoOutsBalTk;
	/**
	 * The edf block has the same shape as acceBill, with a due date in place of the maturity date
	 * and no settled value.
	 */
	private String edfNo;
	private String edfDate;
	private String edfAmountFc;
	private String edfAmountTk;
	private String edfDueDatePayment;
	private String edfOutsBalTk;
	/**
	 * The reImbu block has only amounts and a date; modeOfPayment follows as a single free-text
	 * value outside any prefixed block.
	 */
	private String reImbuAmouFc;
	private String reImbuAmouTk;
	private String reImbuDate;
	private String modeOfPayment;
	/**
	 * The fbpar block pairs an account number and entry date with FC and Tk amounts.
	 */
	private String fbparAcNo;
	private String fbparEntryDate;
	private String fbparAmountFc;
	private String fbparAmountTk;
	/**
	 * The dl block mirrors odExpo: a number, a date, an amount and an outstanding balance, all in
	 * Tk.
	 */
	private String dlNo;
	private String dlDateDisbur;
	private String dlAmountDisbTk;
	private String dlOutsBalaTk;
	private String remarks;
	/**
	 * fetchType and corporateId are carried like the other values, and no code in this class reads
	 * or checks them.
	 */
	private String fetchType;
	private String corporateId;
	/**
	 * Each getter returns the stored reference as is, so a field that was never set reads as null
	 * and an empty string stays empty.
	 */
	public Long getId() {
		return id;
	}
	public String getLcNo() {
		return lcNo;
	}
	public String getIssueDate() {
		return issueDate;
	}
	public String getAmountFC() {
		return amountFC;
	}
	public String getAmountTk() {
		return amountTk;
	}
	public String getModiAmouFC() {
		return modiAmouFC;
	}
	public String getShipmentDate() {
		return shipmentDate;
	}
	public String getExpiryDate() {
		return expiryDate;
	}
	public String getOutsBalaTk() {
		return outsBalaTk;
	}
	public String getCancelUtilized() {
		return cancelUtilized;
	}
	public String getAcceBillIfbcNo() {
		return acceBillIfbcNo;
	}
	public String getAcceBillIfbcDate() {
		return acceBillIfbcDate;
	}
	public String getAcceBillAmountFC() {
		return acceBillAmountFC;
	}
	public String getAcceBillAmountTk() {
		return acceBillAmountTk;
	}
	public String getAcceBillMatuDate() {
		return acceBillMatuDate;
	}
	public String getAcceBillOutsBalaTk() {
		return acceBillOutsBalaTk;
	}
	public String getAcceBillSettled() {
		return acceBillSettled;
	}
	public String getOdExpoPcNo() {
		return odExpoPcNo;
	}
	public String getOdExpoDateDis() {
		return odExpoDateDis;
	}
	public String getOdExpoAmountDisTk() {
		return odExpoAmountDisTk;
	}
	public String getOdExpoOutsBalTk() {
		return odExpoOutsBalTk;
	}
	public String getEdfNo() {
		return edfNo;
	}
	public String getEdfDate() {
		return edfDate;
	}
	public String getEdfAmountFc() {
		return edfAmountFc;
	}
	public String getEdfAmountTk() {
		return edfAmountTk;
	}
	public String getEdfDueDatePayment() {
		return edfDueDatePayment;
	}
	public String getEdfOutsBalTk() {
		return edfOutsBalTk;
	}
	public String getReImbuAmouFc() {
		return reImbuAmouFc;
	}
	public String getReImbuAmouTk() {
		return reImbuAmouTk;
	}
	public String getReImbuDate() {
		return reImbuDate;
	}
	public String getModeOfPayment() {
		return modeOfPayment;
	}
	public String getFbparAcNo() {
		return fbparAcNo;
	}
	public String getFbparEntryDate() {
		return fbparEntryDate;
	}
	public String getFbparAmountFc() {
		return fbparAmountFc;
	}
	public String getFbparAmountTk() {
		return fbparAmountTk;
	}
	public String getDlNo() {
		return dlNo;
	}
	public String getDlDateDisbur() {
		return dlDateDisbur;
	}
	public String getDlAmountDisbTk() {
		return dlAmountDisbTk;
	}
	public String getDlOutsBalaTk() {
		return dlOutsBalaTk;
	}
	public String getRemarks() {
		return remarks;
	}
	public String getFetchType() {
		return fetchType;
	}
	public String getCorporateId() {
		return corporateId;
	}
	/**
	 * Setters overwrite without any checks; passing null clears a value, and no setter changes any
	 * other field.
	 */
	public void setId(Long id) {
		this.id = id;
	}
	public void setLcNo(String lcNo) {
		this.lcNo = lcNo;
	}
	public void setIssueDate(String issueDate) {
		this.issueDate = issueDate;
	}
	public void setAmountFC(String amountFC) {
		this.amountFC = amountFC;
	}
	public void setAmountTk(String amountTk) {
		this.amountTk = amountTk;
	}
	public void setModiAmouFC(String modiAmouFC) {
		this.modiAmouFC = modiAmouFC;
	}
	public void setShipmentDate(String shipmentDate) {
		this.shipmentDate = shipmentDate;
	}
	public void setExpiryDate(String expiryDate) {
		this.expiryDate = expiryDate;
	}
	public void setOutsBalaTk(String outsBalaTk) {
		this.outsBalaTk = outsBalaTk;
	}
	public void setCancelUtilized(String cancelUtilized) {
		this.cancelUtilized = cancelUtilized;
	}
	public void setAcceBillIfbcNo(String acceBillIfbcNo) {
		this.acceBillIfbcNo = acceBillIfbcNo;
	}
	public void setAcceBillIfbcDate(String acceBillIfbcDate) {
		this.acceBillIfbcDate = acceBillIfbcDate;
	}
	public void setAcceBillAmountFC(String acceBillAmountFC) {
		this.acceBillAmountFC = acceBillAmountFC;
	}
	public void setAcceBillAmountTk(String acceBillAmountTk) {
		this.acceBillAmountTk = acceBillAmountTk;
	}
	public void setAcceBillMatuDate(String acceBillMatuDate) {
		this.acceBillMatuDate = acceBillMatuDate;
	}
	public void setAcceBillOutsBalaTk(String acceBillOutsBalaTk) {
		this.acceBillOutsBalaTk = acceBillOutsBalaTk;
	}
	public void setAcceBillSettled(String acceBillSettled) {
		this.acceBillSettled = acceBillSettled;
	}
	public void setOdExpoPcNo(String odExpoPcNo) {
		this.odExpoPcNo = odExpoPcNo;
	}
	public void setOdExpoDateDis(String odExpoDateDis) {
		this.odExpoDateDis = odExpoDateDis;
	}
	public void setOdExpoAmountDisTk(String odExpoAmountDisTk) {
		this.odExpoAmountDisTk = odExpoAmountDisTk;
	}
	public void setOdExpoOutsBalTk(String odExpoOutsBalTk) {
		this.odExpoOutsBalTk = odExpoOutsBalTk;
	}
	public void setEdfNo(String edfNo) {
		this.edfNo = edfNo;
	}
	public void setEdfDate(String edfDate) {
		this.edfDate = edfDate;
	}
	public void setEdfAmountFc(String edfAmountFc) {
		this.edfAmountFc = edfAmountFc;
	}
	public void setEdfAmountTk(String edfAmountTk) {
		this.edfAmountTk = edfAmountTk;
	}
	public void setEdfDueDatePayment(String edfDueDatePayment) {
		this.edfDueDatePayment = edfDueDatePayment;
	}
	public void setEdfOutsBalTk(String edfOutsBalTk) {
		this.edfOutsBalTk = edfOutsBalTk;
	}
	public void setReImbuAmouFc(String reImbuAmouFc) {
		this.reImbuAmouFc = reImbuAmouFc;
	}
	public void setReImbuAmouTk(String reImbuAmouTk) {
		this.reImbuAmouTk = reImbuAmouTk;
	}
	public void setReImbuDate(String reImbuDate) {
		this.reImbuDate = reImbuDate;
	}
	public void setModeOfPayment(String modeOfPayment) {
		this.modeOfPayment = modeOfPayment;
	}
	public void setFbparAcNo(String fbparAcNo) {
		this.fbparAcNo = fbparAcNo;
	}
	public void setFbparEntryDate(String fbparEntryDate) {
		this.fbparEntryDate = fbparEntryDate;
	}
	public void setFbparAmountFc(String fbparAmountFc) {
		this.fbparAmountFc = fbparAmountFc;
	}
	public void setFbparAmountTk(String fbparAmountTk) {
		this.fbparAmountTk = fbparAmountTk;
	}
	public void setDlNo(String dlNo) {
		this.dlNo = dlNo;
	}
	public void setDlDateDisbur(String dlDateDisbur) {
		this.dlDateDisbur = dlDateDisbur;
	}
	public void setDlAmountDisbTk(String dlAmountDisbTk) {
		this.dlAmountDisbTk = dlAmountDisbTk;
	}
	public void setDlOutsBalaTk(String dlOutsBalaTk) {
		this.dlOutsBalaTk = dlOutsBalaTk;
	}
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
	public void setFetchType(String fetchType) {
		this.fetchType = fetchType;
	}
	public void setCorporateId(String corporateId) {
		this.corporateId = corporateId;
	}
	/**
	 * Names the constructor parameters in declaration order so that frameworks which read
	 * ConstructorProperties, such as Jackson, can bind JSON properties to arguments. The names are
	 * matched to parameters by position. Every parameter except id is a String, so moving a name
	 * or a parameter without the other still compiles but puts values into the wrong fields.
	 */
	@ConstructorProperties({ "id", "lcNo", "issueDate", "amountFC", "amountTk", "modiAmouFC", "shipmentDate",
			"expiryDate", "outsBalaTk", "cancelUtilized", "acceBillIfbcNo", "acceBillIfbcDate", "acceBillAmountFC",
			"acceBillAmountTk", "acceBillMatuDate", "acceBillOutsBalaTk", "acceBillSettled", "odExpoPcNo",
			"odExpoDateDis", "odExpoAmountDisTk", "odExpoOutsBalTk", "edfNo", "edfDate", "edfAmountFc", "edfAmountTk",
			"edfDueDatePayment", "edfOutsBalTk", "reImbuAmouFc", "reImbuAmouTk", "reImbuDate", "modeOfPayment",
			"fbparAcNo", "fbparEntryDate", "fbparAmountFc", "fbparAmountTk", "dlNo", "dlDateDisbur", "dlAmountDisbTk",
			"dlOutsBalaTk", "remarks", "fetchType", "corporateId" })
	public PartiBackToBackLC(Long id, String lcNo, String issueDate, String amountFC, String amountTk, String modiAmouFC,
			String shipmentDate, String expiryDate, String outsBalaTk, String cancelUtilized, String acceBillIfbcNo,
			String acceBillIfbcDate, String acceBillAmountFC, String acceBillAmountTk, String acceBillMatuDate,
			String acceBillOutsBalaTk, String acceBillSettled, String odExpoPcNo, String odExpoDateDis,
			String odExpoAmountDisTk, String odExpoOutsBalTk, String edfNo, String edfDate, String edfAmountFc,
			String edfAmountTk, String edfDueDatePayment, String edfOutsBalTk, String reImbuAmouFc,
			String reImbuAmouTk, String reImbuDate, String modeOfPayment, String fbparAcNo, String fbparEntryDate,
			String fbparAmountFc, String fbparAmountTk, String dlNo, String dlDateDisbur, String dlAmountDisbTk,
			String dlOutsBalaTk, String remarks, String fetchType, String corporateId) {
		// Runs BaseInfo's no-arg constructor; the audit fields are not constructor arguments and
		// start however BaseInfo leaves them.
		super();
		this.id = id;
		this.lcNo = lcNo;
		this.issueDate = issueDate;
		this.amountFC = amountFC;
		this.amountTk = amountTk;
		this.modiAmouFC = modiAmouFC;
		this.shipmentDate = shipmentDate;
		this.expiryDate = expiryDate;
		this.outsBalaTk = outsBalaTk;
		this.cancelUtilized = cancelUtilized;
		this.acceBillIfbcNo = acceBillIfbcNo;
		this.acceBillIfbcDate = acceBillIfbcDate;
		this.acceBillAmountFC = acceBillAmountFC;
		this.acceBillAmountTk = acceBillAmountTk;
		this.acceBillMatuDate = acceBillMatuDate;
		this.acceBillOutsBalaTk = acceBillOutsBalaTk;
		this.acceBillSettled = acceBillSettled;
		this.odExpoPcNo = odExpoPcNo;
		this.odExpoDateDis = odExpoDateDis;
		this.odExpoAmountDisTk = odExpoAmountDisTk;
		this.odExpoOutsBalTk = odExpoOutsBalTk;
		this.edfNo = edfNo;
		this.edfDate = edfDate;
		this.edfAmountFc = edfAmountFc;
		this.edfAmountTk = edfAmountTk;
		this.edfDueDatePayment = edfDueDatePayment;
		this.edfOutsBalTk = edfOutsBalTk;
		this.reImbuAmouFc = reImbuAmouFc;
		this.reImbuAmouTk = reImbuAmouTk;
		this.reImbuDate = reImbuDate;
		this.modeOfPayment = modeOfPayment;
		this.fbparAcNo = fbparAcNo;
		this.fbparEntryDate = fbparEntryDate;
		this.fbparAmountFc = fbparAmountFc;
		this.fbparAmountTk = fbparAmountTk;
		this.dlNo = dlNo;
		this.dlDateDisbur = dlDateDisbur;
		this.dlAmountDisbTk = dlAmountDisbTk;
		this.dlOutsBalaTk = dlOutsBalaTk;
		this.remarks = remarks;
		this.fetchType = fetchType;
		this.corporateId = corporateId;
	}
	/**
	 * Used by code that creates the object empty and fills it through setters; every field
	 * declared here starts as null.
	 */
	public PartiBackToBackLC() {
		super();
	}

}
