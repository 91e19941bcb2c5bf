/*
 * Saving stores the upload in DmsFileSaver first and only then persists the entity carrying the
 * returned file id; listing splits a card's records on cibReportId, and URL, type and content
 * lookups pass a dmsFileId straight to DmsFileSaver.
 */
package com.miterex.document;

import com.miterex.base.DmsFileSaver;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/** A card's uploaded documents: the file in the document folder, its record in the gateway's database. */
@Service
public class DocumentService {
	@Autowired
	private DmsFileSaver dmsFileSaver;
	@Autowired
	private DocumentRepository documentRepository;

	/**
	 * fileUpload must already be set; if storing throws IOException, the repository save never
	 * runs and no row is written.
	 */
	public DocumentEntity saveFile(DocumentEntity documentEntity, String name) throws IOException {
		documentEntity.setDmsFileId(dmsFileSaver.saveFiletoDms(documentEntity.getFileUpload(), documentEntity.getCardId(), name));
		return documentRepository.save(documentEntity);
	}

	public List<DocumentEntity> documentList(String cardId) {
		return documentRepository.findByCardIdAndCibReportIdIsNull(cardId);
	}

	public List<DocumentEntity> cibDocumentList(String cardId) {
		return documentRepository.findByCardIdAndCibReportIdIsNotNull(cardId);
	}

	public String getDocumentUrl(String dmsFileId) {
		return dmsFileSaver.getDocumentURL(dmsFileId);
	}

	public String getDocumentType(String dmsFileId) {
		return dmsFileSaver.getDocumentType(dmsFileId);
	}

	/**
	 * The caller owns the returned stream and must close it.
	 */
	public InputStream getDocumentStream(String dmsFileId) throws IOException {
		return dmsFileSaver.getContentStream(dmsFileId);
	}
}
