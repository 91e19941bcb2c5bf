package com.miterex.retail.reports.documentationchecklist;

/** Accessors written out: the retail reports package is compiled from the source path, without annotation processing, until its area joins the build. */
public class DocumentationCheckListReport {
    private String dmsFileId, fileName, documentName, documentType;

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
}
