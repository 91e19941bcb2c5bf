/*
 * Lombok data class carrying dmsFileId, fileName, documentName and documentType strings, with
 * generated accessors and equality.
 */
package com.miterex.retail.reports.documentationchecklist;

import lombok.Data;

@Data
public class DocumentationCheckListReport {
    private String dmsFileId, fileName, documentName, documentType;
}
