/*
 * JPA entity for an uploaded document's metadata, pointing at the stored file through dmsFileId;
 * the upload and its URL live only in memory.
 */
package com.miterex.document;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.miterex.base.BaseInfo;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Transient;

import org.springframework.web.multipart.MultipartFile;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
@Entity
@JsonIgnoreProperties(ignoreUnknown = true)
public class DocumentEntity extends BaseInfo {
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	private String cardId;
	/**
	 * Decides which DocumentRepository query returns the row: null for ordinary documents, set for
	 * the CIB list.
	 */
	private String cibReportId;
	private String dmsFileId;
	private String documentName;
	private String documentType;
	@Transient
	private String documentUrl;
	/**
	 * Neither persisted nor serialized, so it must be set on the object before
	 * DocumentService.saveFile reads it.
	 */
	@Transient
	@JsonIgnore
	private MultipartFile fileUpload;
}
