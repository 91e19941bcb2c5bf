/*
 * Holds one customer's financial obligation record for a loan: identity fields, a fetch type, the
 * child instrument rows and the loan's general info, with audit fields inherited from BaseInfo.
 */
package com.miterex.retail.valuationOfCollateral.includingFinancialObligation;

import com.miterex.base.BaseInfo;
import com.miterex.retail.GeneralInfo.LoanGeneralInfoDTO;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class IncludingFinancialObligation extends BaseInfo {

    private Long id;
    private String customerName;
    private String customerId;
    private String fetchType;

    private List<IncludingFinancialObligationChild> childList;

    private LoanGeneralInfoDTO loanGeneralInfo;
}
