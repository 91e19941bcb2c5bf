/*
 * Holds an HTML path and a PDF path; the Lombok constructor takes them in that order.
 */
package com.miterex.corporate.reporthtml.model;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class ReportFilePath {

    private String htmlFilePath;

    private String pdfFilePath;
}
