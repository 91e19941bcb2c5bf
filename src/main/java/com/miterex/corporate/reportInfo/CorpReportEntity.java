/*
 * Cid string with a stored file's id, file name, document name and type.
 */
package com.miterex.corporate.reportInfo;

import lombok.Data;

@Data
public class CorpReportEntity {
    private String cid;
    private String dmsFileId;
    private String fileName;
    private String documentName;
    private String documentType;
}
