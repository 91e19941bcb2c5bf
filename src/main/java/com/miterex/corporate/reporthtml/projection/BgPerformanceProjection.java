/*
 * Carries one performance report row whose counts and amounts are plain strings; Lombok @Data
 * supplies accessors and equality.
 */
package com.miterex.corporate.reporthtml.projection;

import lombok.Data;

@Data
public class BgPerformanceProjection {
    private String customer_NAME;
    private String remarks;
    private String year;
    private String bg_OS_NO;
    private String bg_OS_AMT;
    private String bg_NT_IN_FRC;
    private String bg_ISSUE_NO;
    private String bg_ISSUED_AMT;
    private String bg_NT_IN_FRC_AMT;

}
