/*
 * Holds the analytical details of one retail loan application, keyed by loan id and customer code.
 * Lombok generates the accessors and both constructors, and every value except id is kept as free
 * text.
 */
package com.miterex.retail.customerinforetail.analyticalinfo;

import com.miterex.base.BaseInfo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class AnalyticalInfoRetailDto extends BaseInfo {

    /**
     * Null on a new record, which the save endpoint uses to choose between creator and modifier
     * stamps.
     */
    private Long id;

    private String loanId;

    private String marginDownPayment;

    private String estimatedCost;

    private String purposeOfTheLoan;

    private String customerCode;

    private String nameOfThePurchasedArticle;

    private String planOfProposedBuilding;

    private String yearOfConstructionOfBuilding;

    private String excpectedRentalIncome;

    private String sizeofHouseFlatToPurchased;

}
