/*
 * Describes one corporate document: the corporate id, the document store's file id, and the
 * Documentation type it fulfils.
 */
package com.miterex.corporate.document;

import com.google.gson.annotations.Expose;
import com.miterex.base.BaseInfo;
import com.miterex.corporate.settings.documentation.Documentation;

import javax.persistence.Transient;

import lombok.Data;

import org.springframework.web.multipart.MultipartFile;

@Data
public class Documents extends BaseInfo {
    private Long Id;

    @Expose
    private String corporateId;

    @Expose
    private String dmsFileId;

    private Documentation documentation;

    /**
     * The four transient fields carry per-request upload and display data and are marked as not
     * persisted.
     */
    @Transient
    private MultipartFile fileUpload;

    @Transient
    private String documentUrl;

    @Transient
    private String documentName;

    @Transient
    private String documentType;
}
