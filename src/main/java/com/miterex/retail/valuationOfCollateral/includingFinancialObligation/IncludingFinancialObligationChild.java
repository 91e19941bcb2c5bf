/*
 * Describes one financial instrument row under an obligation record: account number, issuing bank
 * and branch, favouring party, dates, face and book value and rate. All are kept as strings, so no
 * date format or numeric range is checked here.
 */
package com.miterex.retail.valuationOfCollateral.includingFinancialObligation;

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
public class IncludingFinancialObligationChild extends BaseInfo {
    private Long id;
    private String nameOfFinancialInstrument;
    private String instrumentNoOrAccountNo;
    private String issuingBank;
    private String issuingBranch;
    private String favouring;
    private String issuingDate;
    private String maturityDate;
    private String faceValue;
    private String bookValue;
    private String rateOfInterest;

    private LoanGeneralInfoDTO loanGeneralInfo;
}
