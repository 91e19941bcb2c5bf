/*
 * Plain bean with hand-written getters and setters for a document's name, type, file name and
 * dmsFileId; Jackson skips unknown JSON properties when reading it. Without Lombok it has only
 * Object's equals, hashCode and toString, so two instances with equal fields still compare
 * unequal.
 */
package com.miterex.retail.reports.consumerReportController;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ConsumerReportEntity {
	private String documentName;
	private String documentType;
	private String dmsFileId;
	private String fileName;

	public String getDocumentName() {
		return documentName;
	}

	public void setDocumentName(String documentName) {
		this.documentName = documentName;
	}

	public String getDocumentType() {
		return documentType;
	}

	public void setDocumentType(String documentType) {
		this.documentType = documentType;
	}

	public String getDmsFileId() {
		return dmsFileId;
	}

	public void setDmsFileId(String dmsFileId) {
		this.dmsFileId = dmsFileId;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
}
