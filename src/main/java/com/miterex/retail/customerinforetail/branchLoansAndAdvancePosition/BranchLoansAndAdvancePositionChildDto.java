/*
 * One branch loan position row: a loan nature with its regular and overdue amounts held as
 * strings.
 */
package com.miterex.retail.customerinforetail.branchLoansAndAdvancePosition;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class BranchLoansAndAdvancePositionChildDto extends BaseInfo {
    private Long id;
    private String natureOfLoan;
    private String amountRegular;
    private String amountOverdue;
    private String genLoanId;
}
