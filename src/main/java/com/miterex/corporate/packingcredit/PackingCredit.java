/*
 * Holds one packing credit row for a corporate customer: account number, disbursed and outstanding
 * amounts kept as text, creation and expiry dates, overdue reason, remarks, a fetch type and the
 * owning corporate's GeneralInfo.
 */
package com.miterex.corporate.packingcredit;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import java.util.Date;

import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * Equality and hash code compare only the fields declared here, not those inherited from BaseInfo.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class PackingCredit extends BaseInfo{
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	private Long packingCreditId;
	private String accountNo;
	private String disbursementAmount;
	private String outstandingAmount;
	/**
	 * Form text in yyyy-MM-dd form is parsed into this Date when bound.
	 */
	@DateTimeFormat(pattern = "yyyy-MM-dd")
	private Date dateOfCreation;
	@DateTimeFormat(pattern = "yyyy-MM-dd")
	private Date expiryDate;
	private String reasonOverdue;
	private String packingRemarks;
	private String fetch_type;
	private GeneralInfo generalInfo;
}
