/*
 * Describes one letter-of-credit row for a corporate: its number, the opening and expiry dates,
 * value and outstanding amounts, the overdue reason, remarks and a fetch type. GeneralInfo links
 * each row to its corporate. The audit fields come from BaseInfo, and equality covers only the
 * fields declared here.
 */
package com.miterex.corporate.blc;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import java.util.Date;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.springframework.format.annotation.DateTimeFormat;

@Setter@Getter@EqualsAndHashCode@ToString
public class BlcEntity extends BaseInfo{
	
	private Integer blcId;
	private String lcNumber;
	/**
	 * The yyyy-MM-dd pattern governs Spring's request-parameter and form binding; it does not set
	 * how dates are written in JSON.
	 */
	@DateTimeFormat(pattern = "yyyy-MM-dd")
	private Date openingDate;
	/**
	 * Amounts are kept as text, so nothing here checks or parses them as numbers.
	 */
	private String lcValue;
	private String lcOutstanding;  
	@DateTimeFormat(pattern = "yyyy-MM-dd")
	private Date expiryDate; 
	private String reasonOverdue;
	private String blcRemarks;
	/**
	 * The snake-case name carries through the getter, so the JSON property is also named
	 * fetch_type.
	 */
	private String fetch_type;
	
	/**
	 * On save, the controller fills in only the corporate id on this object.
	 */
	private GeneralInfo generalInfo;
	
	public Integer getBlcId() {
		return blcId;
	}

	public String getLcNumber() {
		return lcNumber;
	}

	public Date getOpeningDate() {
		return openingDate;
	}

	public String getLcValue() {
		return lcValue;
	}

	public String getLcOutstanding() {
		return lcOutstanding;
	}

	public Date getExpiryDate() {
		return expiryDate;
	}

	public String getReasonOverdue() {
		return reasonOverdue;
	}

	public String getBlcRemarks() {
		return blcRemarks;
	}

	public String getFetch_type() {
		return fetch_type;
	}

	public GeneralInfo getGeneralInfo() {
		return generalInfo;
	}

	public void setBlcId(Integer blcId) {
		this.blcId = blcId;
	}

	public void setLcNumber(String lcNumber) {
		this.lcNumber = lcNumber;
	}

	public void setOpeningDate(Date openingDate) {
		this.openingDate = openingDate;
	}

	public void setLcValue(String lcValue) {
		this.lcValue = lcValue;
	}

	public void setLcOutstanding(String lcOutstanding) {
		this.lcOutstanding = lcOutstanding;
	}

	public void setExpiryDate(Date expiryDate) {
		this.expiryDate = expiryDate;
	}

	public void setReasonOverdue(String reasonOverdue) {
		this.reasonOverdue = reasonOverdue;
	}

	public void setBlcRemarks(String blcRemarks) {
		this.blcRemarks = blcRemarks;
	}

	public void setFetch_type(String fetch_type) {
		this.fetch_type = fetch_type;
	}

	public void setGeneralInfo(GeneralInfo generalInfo) {
		this.generalInfo = generalInfo;
	}
	
	
}
