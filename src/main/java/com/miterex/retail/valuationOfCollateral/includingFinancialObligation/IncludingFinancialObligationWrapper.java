/*
 * Carries a batch of obligation records to and from the retail service, along with ids of records
 * to delete. The one-argument constructor fills only the list and leaves toBeDeletedIds null.
 */
package com.miterex.retail.valuationOfCollateral.includingFinancialObligation;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class IncludingFinancialObligationWrapper {

    private List<IncludingFinancialObligation> includingFinancialObligationList;
    private List<Long> toBeDeletedIds;

    public IncludingFinancialObligationWrapper(List<IncludingFinancialObligation> entities) {
        this.includingFinancialObligationList = entities;
    }
}
