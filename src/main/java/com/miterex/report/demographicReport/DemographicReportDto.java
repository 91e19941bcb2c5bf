/*
 * Holds one report row returned by the card service, with Lombok @Data generating its accessors.
 */
package com.miterex.report.demographicReport;

import com.fasterxml.jackson.annotation.JsonFormat;
import lombok.Data;

import java.util.Date;

@Data
public class DemographicReportDto {
    private String appRef;
    /**
     * Dates are read and written in JSON as yyyy-MM-dd strings.
     */
    private @JsonFormat(pattern = "yyyy-MM-dd") Date submissionDate;
    private String cardCategory;
    private String cardType;
    private String cardProduct;
    private String status;
    private String appliedLimit;
    private String approvedLimit;
    private String rejectionReason;

}
