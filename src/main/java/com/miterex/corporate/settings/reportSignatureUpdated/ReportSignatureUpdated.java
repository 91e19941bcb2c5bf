/*
 * Carries the same signer fields as a report signature child entry, but as a standalone record
 * that also extends BaseInfo.
 */
package com.miterex.corporate.settings.reportSignatureUpdated;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class ReportSignatureUpdated extends BaseInfo {
    private Integer id;
    private String role;
    private String reportCategory;
    private int usrSequence;
    private long userId;
    private String userFullName;
    private String userDesignation;
    private int branchId;
    private String branchName;
    private boolean status;
}
