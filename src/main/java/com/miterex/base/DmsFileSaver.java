/*
 * Stores each upload on disk under its own random id and reads it back by that id. saveFiletoDms
 * creates the id's folder, writes the file there under its own name next to a .type file holding
 * its content type, and returns the id. Every other method maps the id to that folder through dir
 * and treats the single entry not named .type as the document.
 */
package com.miterex.base;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.web.multipart.MultipartFile;

/** Keeps uploaded documents in the document folder (setting dms.folder): one folder per file id, holding the file and its type. */
@Component
public class DmsFileSaver {
	/**
	 * A relative path, such as the default target/dms, resolves against the working directory.
	 */
	@Value("${dms.folder:target/dms}")
	private String folder;

	public String saveFiletoDms(MultipartFile file, String owner, String kind) throws IOException {
		String fileId = UUID.randomUUID().toString();
		Path dir = Files.createDirectories(Paths.get(folder, fileId));
		// With no original name, or an empty one, the kind becomes the file name, so kind memo
		// gives a file named memo.
		String name = file.getOriginalFilename() == null || file.getOriginalFilename().isEmpty() ? kind : file.getOriginalFilename();
		// getFileName keeps only the last path segment, so a/b/report.pdf is written as report.pdf
		// inside the id folder.
		file.transferTo(dir.resolve(Paths.get(name).getFileName().toString()).toAbsolutePath().toFile());
		// String.valueOf turns a missing content type into the text null, and getDocumentType
		// reads that text back.
		Files.write(dir.resolve(".type"), String.valueOf(file.getContentType()).getBytes());
		return fileId;
	}

	/**
	 * An id with no folder is a no-op; otherwise each entry is removed before the folder, which
	 * must be empty to be deleted.
	 */
	public void deleteDmsFile(String fileId) throws IOException {
		Path dir = dir(fileId);
		if (Files.isDirectory(dir)) {
			for (Path p : Files.newDirectoryStream(dir)) {
				Files.delete(p);
			}
			Files.delete(dir);
		}
	}

	public InputStream getContentStream(String fileId) throws IOException {
		return Files.newInputStream(dir(fileId).resolve(getDocumentName(fileId)));
	}

	/**
	 * Returns null when the folder is missing or holds only .type.
	 */
	public String getDocumentName(String fileId) {
		try {
			Path dir = dir(fileId);
			if (!Files.isDirectory(dir)) {
				return null;
			}
			try (DirectoryStream<Path> entries = Files.newDirectoryStream(dir)) {
				for (Path p : entries) {
					if (!p.getFileName().toString().equals(".type")) {
						return p.getFileName().toString();
					}
				}
			}
			return null;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public String getDocumentType(String fileId) {
		try {
			Path type = dir(fileId).resolve(".type");
			// Written with getBytes and read with new String, both in the platform charset, so the
			// text round-trips.
			return Files.exists(type) ? new String(Files.readAllBytes(type)) : null;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public String getDocumentURL(String fileId) {
		return "/card/creditApprovalMemo/download?docId=" + fileId;
	}

	/**
	 * As on save, only the last segment of the id is used, and a null id becomes a folder named
	 * null.
	 */
	private Path dir(String fileId) {
		return Paths.get(folder, Paths.get(String.valueOf(fileId)).getFileName().toString());
	}
}
