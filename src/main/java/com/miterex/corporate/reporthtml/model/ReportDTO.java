/*
 * Carries a report's HTML text together with a PDF file path; Lombok @Data adds the accessors.
 */
package com.miterex.corporate.reporthtml.model;

import lombok.Data;

import java.beans.ConstructorProperties;

@Data
public class ReportDTO {
    private String reportInHtml;
    private String pdfFilePath;

    @ConstructorProperties({"reportInHtml", "pdfFilePath"})
    public ReportDTO(String reportInHtml, String pdfFilePath) {
        this.reportInHtml = reportInHtml;
        this.pdfFilePath = pdfFilePath;
    }
}
