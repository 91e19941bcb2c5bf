/*
 * Holds one construction-valuation record tied to a loan, as a mutable bean with an empty and an
 * all-fields constructor; audit and user-name fields come from BaseInfo and are set by the
 * controller.
 */
package com.miterex.retail.customerinforetail.retailValuationConstruction;

import com.miterex.base.BaseInfo;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class RetailsValuationConstruction extends BaseInfo {

    private Long id;

    private String estimatedReproduction;

    private String accruedDescription;

    private String physicalDescription;

    private String functionDescription;

    private String externalEconomicDescription;

    private String totalDescription;

    private String valueOfTheConstruction;

    /**
     * Taken as sent by the client; the controller never reads or changes it.
     */
    private Long loanId;


}
