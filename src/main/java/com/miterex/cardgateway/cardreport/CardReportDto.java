/*
 * Four strings that name a stored file and its document name and type.
 */
package com.miterex.cardgateway.cardreport;

import lombok.Data;

@Data
public class CardReportDto {
    private String dmsFileId, fileName, documentName, documentType;
}
