/*
 * Stores a single primary valuation figure for a loan, as a string. The controller uses the id to
 * choose between creation and modification stamps.
 */
package com.miterex.retail.valuationOfCollateral.primary;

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
public class ValuationPrimary extends BaseInfo {
    private Long id;
    private String value;

    private LoanGeneralInfoDTO loanGeneralInfo;
}
