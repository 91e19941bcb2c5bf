/*
 * Forwards each call unchanged to the injected DmsFileSaver: one method saves an upload and
 * returns its file id, the others look up a stored file's name, type, URL or content by that id.
 */
package com.miterex.retail.lookup.documentCheckListRetail.document;

import com.miterex.base.DmsFileSaver;

import java.io.IOException;
import java.io.InputStream;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.multipart.MultipartFile;

@Component
public class DmsFileSaver_R {
	@Autowired
	private DmsFileSaver dmsFileSaver;

	/**
	 * Returns whatever id DmsFileSaver assigns; an IOException passes through unhandled.
	 */
	public String saveFiletoDms(MultipartFile file, String owner, String kind) throws IOException {
		return dmsFileSaver.saveFiletoDms(file, owner, kind);
	}

	/**
	 * The returned stream belongs to the caller, who must close it.
	 */
	public InputStream getContentStream(String fileId) throws IOException {
		return dmsFileSaver.getContentStream(fileId);
	}

	public String getDocumentName(String fileId) {
		return dmsFileSaver.getDocumentName(fileId);
	}

	public String getDocumentType(String fileId) {
		return dmsFileSaver.getDocumentType(fileId);
	}

	public String getDocumentURL(String fileId) {
		return dmsFileSaver.getDocumentURL(fileId);
	}
}
