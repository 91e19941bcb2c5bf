/*
 * A Lombok data object that groups a loan case's identifiers, amounts and status, all kept as
 * strings, with its file age in days.
 */
package com.miterex.retail.GeneralInfo;

import lombok.Data;

@Data
public class LoanInfo {

    private String caseNo;
    private String reqNo;
    private String procId;
    private String customerName;
    private String appliedAmount;
    private String loanType;
    private String loanId;
    private String branchId;
    private String createdDate;
    private String loanStatus;
    private String amount;

    /**
     * A boxed Long, so it stays null when unset rather than defaulting to 0.
     */
    private Long daysFileCreation;
    private String employee;
    private String currentStatus;
    private String userFullName;

}
