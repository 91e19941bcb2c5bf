/*
 * Holds one supporting-document record sent to the remote retail save service, with BaseInfo audit
 * fields and the stored file's identifier.
 */
package com.miterex.retail.supportingDoc;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.miterex.base.BaseInfo;

import javax.persistence.Transient;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
@JsonIgnoreProperties(ignoreUnknown = true)
public class SupportingDocDto extends BaseInfo {
	private Long docId;
	private String loanId;
	private String dmsFileId; 
	/**
	 * This field and the two below are JPA-transient, so they stay out of any persisted mapping.
	 */
	@Transient
	private String documentUrl;
	@Transient
	private String documentName;
	@Transient
	private String documentType;
}
