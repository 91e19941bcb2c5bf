/*
 * Holds one row of the product-wise report as the card service returns it: application reference,
 * submission date, card category, type and secured flag, product, status, applied and approved
 * limits, and rejection reason, all as strings.
 */
package com.miterex.report.productWiseReport;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class ProductWiseReportDto {

    private String sn;
    private String appRef;
    private String submissionDate;
    private String cardCategory;
    private String cardType;
    private String secured;
    private String productName;
    private String status;
    private String appliedLimit;
    private String approvedLimit;
    private String rejectionReason;

}
