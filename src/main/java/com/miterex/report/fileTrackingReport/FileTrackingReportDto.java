/*
 * Report row whose fields, submissionDate included, are all Strings, so dates arrive unparsed;
 * ignoreUnknown lets Jackson drop extra JSON properties instead of failing.
 */
package com.miterex.report.fileTrackingReport;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class FileTrackingReportDto {
    private String fileRef;
    private String customerName;
    private String currentStage;
    private String status;
    private String submissionDate;
}
