/*
 * Carries one campaign's summary, with code, name, period, totals and approval percentage all held
 * as plain strings. Jackson reads and writes the summary fields under the prefixed JSON names
 * given by @JsonProperty.
 */
package com.miterex.report.campaignWiseReport;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class CampaignWiseReportReqDto {

    @JsonProperty("campaign_wise_report_campaign_code")
    private String campaignCode;

    @JsonProperty("campaign_wise_report_campaign_name")
    private String campaignName;

    @JsonProperty("campaign_wise_report_year_duration")
    private String yearDuration;

    @JsonProperty("campaign_wise_report_total_submission")
    private String totalSubmissions;

    @JsonProperty("campaign_wise_report_total_approval")
    private String totalApprovals;

    @JsonProperty("campaign_wise_report_total_rejection")
    private String totalRejections;

    @JsonProperty("campaign_wise_report_approval_percentage")
    private String approvalPercentage;

    private String rmCode;
    private String branchId;


}
