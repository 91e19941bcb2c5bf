/*
 * Upload record for one disbursement document with loan, document and stored-file ids. JPA
 * Transient fields hold name, type, URL and upload flag, and unknown JSON properties are ignored.
 */
package com.miterex.retail.disbursementDoc;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.miterex.base.BaseInfo;

import javax.persistence.Transient;

import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class DisbursementDocRetailDto extends BaseInfo{
         
	private Long docId;
	private Long loanId;
	private String dmsFileId;
	private String documentTypeId;
	
	@Transient
	private String documentUrl;
	
	@Transient
	private String documentName;
	
	@Transient
	private String documentType;
	
	@Transient
	private boolean isDocUploaded;

}
