/*
 * Holds one row of a campaign report as ten text fields, with Lombok generating accessors,
 * equality, toString and both constructors.
 */
package com.miterex.report.campaignWiseReport;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class CampaignWiseReportDto {

    /**
     * The all-args constructor takes its arguments in this field order, so reordering fields
     * changes what callers pass.
     */
    private String sn;
    private String appRef;
    private String submissionDate;
    private String cardCategory;
    private String cardType;
    private String cardProduct;
    private String status;
    private String appliedLimit;
    private String approvedLimit;
    private String rejectionReason;
}
