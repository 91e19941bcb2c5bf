/*
 * Request body for the file tracking search, holding one file reference; Lombok @Data generates
 * its accessors.
 */
package com.miterex.report.fileTrackingReport;

import lombok.Data;

@Data
public class FileTrackingReportReqDto {
    private String fileRef;
}
