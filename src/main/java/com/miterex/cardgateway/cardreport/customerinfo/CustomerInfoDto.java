/*
 * Stored-file id with a document name and type, all strings with Lombok accessors.
 */
package com.miterex.cardgateway.cardreport.customerinfo;

import lombok.Data;

@Data
public class CustomerInfoDto {
    private String dmsFileId, documentName, documentType;
}
