/*
 * Carries a loan id, branch name, report type and signature settings; Lombok @Data generates the
 * accessors.
 */
package com.miterex.corporate.reportInfo;

import com.miterex.corporate.settings.reportSignatureEntity.ReportSignatureEntity;
import lombok.Data;

@Data
public class BPRPayload {
    private int loanId;
    private String branchName;
    private String reportType;
    private ReportSignatureEntity reportSignatureEntity;
}
