/*
 * Describes one signer in a report signature setup: role, category, sequence number, user identity
 * and designation, branch, and a status flag.
 */
package com.miterex.corporate.settings.reportSignatureEntity;

import lombok.Data;

@Data
public class ReportSignatureEntityChild {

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
