/*
 * Holds one FDR instrument record for a loan, with its issuer, dates, values and rate all kept as
 * text; Lombok generates accessors and constructors.
 */
package com.miterex.retail.valuationOfCollateral.detailsOfFDR;

import com.miterex.base.BaseInfo;
import com.miterex.retail.GeneralInfo.LoanGeneralInfoDTO;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class DetailsOfFDR extends BaseInfo {
    private Long id;
    private String nameFinInstr;
    private String instrumentNo;
    private String issuingBank;
    private String issuingBranch;
    private String favouring;
    private String issuingDate;
    private String maturityDate;
    private String faceValue;
    private String bookValue;
    private String rateInterest;
    /**
     * The loan is nested as a whole object, unlike the plain loanId used for collateral security
     * values.
     */
    private LoanGeneralInfoDTO  loanGeneralInfo;
}
