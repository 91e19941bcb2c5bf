/*
 * Holds one balance sheet's figures as doubles, with a year and audit marker as strings and a link
 * to a GeneralInfo record. Lombok supplies every getter, setter, equals, hashCode and toString.
 * The total fields are stored like any other value: nothing here computes them or checks them
 * against their parts.
 */
package com.miterex.corporate.financialstatement;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@EqualsAndHashCode(callSuper = false)
@ToString
public class BalanceSheet extends BaseInfo {
    private Long id;
    private double cash;
    private double acReceivable;
    private double inventory;
    private double otherCurrentAssets;
    private double totalCurrentAssets;
    private double landBuilding;
    private double plantMachinery;
    private double furnitureFixure;
    private double otherFixAssets;
    private double depreciationYear;
    private double comulativeDepreciation;
    private double totalFixedAssets;
    private double totalAssets;
    private double accountPayable;
    private double loanPaybleOneYear;
    private double otherCurrentLiabt;
    private double prtionTermloanDOneyear;
    private double totalCurrentLia;
    private double prtionTermLoanNDOneyear;
    private double otherNonCurrentLia;
    private double totalNonCurrentLia;
    private double totalLia;
    private double paidUpCapital;
    private double retainedEarningRes;
    private double quasiEquity;
    private double others;
    private double totalEquity;
    private double totalLiaEquity;
    private String year;
    private String balancesheetaudited;
    /**
     * Included in the generated equals, hashCode and toString.
     */
    private GeneralInfo generalInfo;
}
