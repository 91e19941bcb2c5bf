package com.miterex.corporate.reporthtml.services;

import com.miterex.corporate.reporthtml.model.ReportDTO;
import com.miterex.corporate.reporthtml.model.ReportFilePath;

import net.sf.jasperreports.engine.JRException;

/**
 * Interface for generating a report in HTML format.
 */
public interface ReportHtmlService {

    /**
     * Generates a report in HTML format based on the provided report ID and user ID.
     *
     * @param rKYC_ID The ID of the report to be generated.
     * @param userId  The user ID for whom the report is being generated.
     * @return A ReportDTO object containing the report data in HTML format.
     * @throws Exception If an error occurs during the report generation process.
     */
    ReportDTO getReportInHTML(String rKYC_ID, String userId) throws Exception;

    /**
     * Retrieves the file path of a generated report based on the provided report ID and user ID.
     *
     * @param rKYC_ID The ID of the report to retrieve the file path for.
     * @param userId  The user ID for whom the report file path is being retrieved.
     * @return A ReportFilePath object containing the file path of the report.
     * @throws JRException If an error occurs during the retrieval of the report file path.
     * @throws Exception   If an unexpected error occurs.
     */
    ReportFilePath getReportFilePath(String rKYC_ID, String userId) throws JRException, Exception;

    /**
     * Deletes a file based on the provided file path.
     *
     * @param filePath The path of the file to be deleted.
     * @throws InterruptedException If the deletion process is interrupted.
     */
    void deleteFile(String filePath) throws InterruptedException;
}
