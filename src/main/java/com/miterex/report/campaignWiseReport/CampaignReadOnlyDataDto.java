package com.miterex.report.campaignWiseReport;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * All figures are held as strings. approvalPercentage is already formatted, for example "72.40%".
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class CampaignReadOnlyDataDto {
	private String campaignCode;		        // Unique identifier for the campaign
    private String campaignName;           // Name of the campaign
    private String yearDuration;       // Duration of the campaign
    private String totalSubmissions;       // Total number of submissions
    private String totalApprovals;         // Total number of approvals
    private String totalRejections;        // Total number of rejections
    private String approvalPercentage;     // Approval rate as a percentage
}
