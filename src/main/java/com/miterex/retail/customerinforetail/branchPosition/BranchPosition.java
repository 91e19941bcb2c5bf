/*
 * Data holder for a branch position record that is sent as JSON to and from the retail API; Lombok
 * generates the accessors, and equals/hashCode ignore inherited BaseInfo fields.
 */
package com.miterex.retail.customerinforetail.branchPosition;

import com.miterex.base.BaseInfo;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class BranchPosition extends BaseInfo {
    private Long id;
    private String branchPositionDate;
    private String totalDeposit;
    private String totalAdvance;
    private String profitLossAsOnDate;
    private String profitLossAsOnYear;
    private String classifiedAdvance;
    private String genLoanId;
}
