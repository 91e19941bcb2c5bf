/*
 * Ties one uploaded file to a loan, a customer and the checklist entry it meets, and holds what
 * the document store reports for it: file id, name, type and URL, plus verification comments and
 * id.
 */
package com.miterex.retail.lookup.documentCheckListRetail.document;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.miterex.base.BaseInfo;
import com.miterex.retail.GeneralInfo.LoanGeneralInfoDTO;
import com.miterex.retail.customerinforetail.personalinforetail.PersonalInfoRetailDto;
import com.miterex.retail.lookup.documentCheckListRetail.DocumentCheckListDTO;

import javax.persistence.Transient;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
@JsonIgnoreProperties(ignoreUnknown = true)
public class DocumentCheckListDMSDto extends BaseInfo {
	
	private Integer uploadFileId;
	private LoanGeneralInfoDTO loan;
	private PersonalInfoRetailDto customer;
	private DocumentCheckListDTO document;
	/**
	 * Set by DocumentService_R.saveFile from the id the store returns; name, type and URL are then
	 * looked up with that id.
	 */
	private String dmsFileId;
	private String verificationComments;
	private String verificationId;
	private String documentUrl;
	private String documentName;
	private String documentType;
	@Transient
	private int isDisbursement;

}
