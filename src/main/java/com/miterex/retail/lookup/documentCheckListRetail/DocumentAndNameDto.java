/*
 * Lombok @Data holder linking a document id and name to its DMS file id, URL, name and type.
 */
package com.miterex.retail.lookup.documentCheckListRetail;

import lombok.Data;

@Data
public class DocumentAndNameDto {
    private Long docId;
    private String docName;
    private String dmsFileId;
    private String documentUrl;
    private String documentName;
    private String documentType;


}
