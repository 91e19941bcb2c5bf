/*
 * Holds one loan application's general details. Lombok generates the accessors, equality and
 * toString, and the amount, tenor and rate fields stay unparsed strings.
 */
package com.miterex.retail.GeneralInfo;

import com.miterex.base.BaseInfo;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Equality ignores the fields inherited from BaseInfo and compares only those declared here.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class LoanGeneralInfoDTO extends BaseInfo {
    private Long id;
    private String branchId;
    private String branchName;
    private String caseNumber;
    private int noOfBorrower;
    private String applicationTypeName;
    private String appliedLoanAmount;
    private String appliedLoanTenor;

    private String interestRate;
    private String procId;
    private String category;
    private String others;
    private String gracePeriod;
    private String emiLoan;
    private String installment;
    private String loanStatus;
    /**
     * Starts at 1 when not set, whereas noOfBorrower starts at 0.
     */
    private int numberOfBorrowers = 1;
    private String repaymentPeriod;
    private String repaymentPlan;
    private String loanTypeName;
    private String applicationLoanType;
}
