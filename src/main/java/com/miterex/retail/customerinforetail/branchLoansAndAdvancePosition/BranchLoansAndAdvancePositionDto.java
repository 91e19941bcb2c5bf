/*
 * Carries a branch's loans and advances position: a position date, financing and classified
 * figures kept as strings, and per-loan rows in childList.
 */
package com.miterex.retail.customerinforetail.branchLoansAndAdvancePosition;

import com.miterex.base.BaseInfo;
import lombok.Data;

import java.util.List;

@Data
public class BranchLoansAndAdvancePositionDto extends BaseInfo {
    private Long id;
    private String branchPositionAdvancePositionDate;
    private String smallEnterpriseFinancing;
    private String mediumEnterpriseFinancing;
    private String corporate;
    private String corporateFinancing;
    private String classifiedCf;
    private String percentageOfClassifiedCf;
    private String agriLoanMicroFinance;
    private String greenFinancing;
    private String otherLoanOd;
    /**
     * This may be null when the DTO is deserialized, and the controller's get replaces it with an
     * empty list.
     */
    private List<BranchLoansAndAdvancePositionChildDto> childList;
    private String genLoanId;
}
