/*
 * Carries product-wise summary figures as strings: a month-year range, submission, approval and
 * rejection counts, and a formatted approval percentage.
 */
package com.miterex.report.productWiseReport;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class ProductWiseReadOnlyDataDto {

    private String monthYearRange;
    private String totalSubmissions;
    private String totalApprovals;
    private String totalRejections;
    private String approvalPercentage;

}
