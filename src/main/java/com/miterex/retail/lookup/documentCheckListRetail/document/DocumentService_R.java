/*
 * Stores uploaded files in the document store through DmsFileSaver_R and reads them back by id.
 * Each save method passes the file, an owning loan or card id and a category key, and returns the
 * id the store assigns. saveFile also copies that id's type, name and URL onto the DTO it is
 * given. The class-level @Transactional runs every public call in a Spring transaction.
 */
package com.miterex.retail.lookup.documentCheckListRetail.document;

import java.io.IOException;
import java.io.InputStream;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.multipart.MultipartFile;

@Service
@Repository
@Transactional
public class DocumentService_R {
	@Autowired
	private DmsFileSaver_R fileSaver;
	
	public DocumentCheckListDMSDto saveFile(DocumentCheckListDMSDto documentEntity, MultipartFile multipartFile) throws IOException, CryptoException {
		// The DTO must carry a loan with a non-null id; otherwise a NullPointerException is thrown
		// before anything is saved.
		String fileId = fileSaver.saveFiletoDms(multipartFile,
				documentEntity.getLoan().getId().toString(),"retail");
        documentEntity.setDmsFileId(fileId);
        // These lookups must follow the save, since they are keyed by the new file id.
        documentEntity.setDocumentType(fileSaver.getDocumentType(fileId));

        documentEntity.setDocumentName(fileSaver.getDocumentName(fileId));
        documentEntity.setDocumentUrl(fileSaver.getDocumentURL(fileId));
		return documentEntity;
	}
	
	public InputStream getDocumentStream(String documentId) throws IOException, CryptoException {
		// documentId is a file id returned by one of the save methods; the caller should close the
		// stream.
		return fileSaver.getContentStream(documentId);
	}
	public String saveCIBReport(MultipartFile file, String loanId) throws IOException, CryptoException {
		 	String dmsFileId = fileSaver.saveFiletoDms(file,loanId,"retail.cibreport");
		 	return dmsFileId;
	}
	public String saveSupportingDoc(MultipartFile file, String loanId) throws IOException, CryptoException {
	    	return fileSaver.saveFiletoDms(file, loanId, "retail.supdoc");
	 }
	public String saveCardSupportingDoc(MultipartFile file, String cardId) throws IOException, CryptoException {
    	return fileSaver.saveFiletoDms(file, cardId, "card.supdoc");
	}
	public String saveDisburseMentDoc(MultipartFile file, String loanId) throws IOException, CryptoException {
        return fileSaver.saveFiletoDms(file, loanId, "retail.disburse");
	}
}
