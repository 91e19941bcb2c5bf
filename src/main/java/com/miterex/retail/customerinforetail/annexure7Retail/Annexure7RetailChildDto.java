/*
 * Holds one record of figures as plain strings, in eight rows of six columns plus four earnings
 * values and a generated loan id; Lombok builds the accessors, equality and text form, and the
 * class does no calculation itself.
 */
package com.miterex.retail.customerinforetail.annexure7Retail;

import com.miterex.base.BaseInfo;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class Annexure7RetailChildDto extends BaseInfo {

    private Long id;
    /**
     * Each row repeats the same six suffixes; values are stored as given, so a Total is never
     * checked against the other five.
     */
    private String termLoanAvgUti;
    private String termLoanRateInt;
    private String termLoanIntIncome;
    private String termLoanCommission;
    private String termLoanRevenue;
    private String termLoanTotal;

    private String impLoanAvgUti;
    private String impLoanRateInt;
    private String impLoanIntIncome;
    private String impLoanCommission;
    private String impLoanRevenue;
    private String impLoanTotal;

    private String demLoanAvgUti;
    private String demLoanRateInt;
    private String demLoanIntIncome;
    private String demLoanCommission;
    private String demLoanRevenue;
    private String demLoanTotal;

    private String guaranteesAvgUti;
    private String guaranteesRateInt;
    private String guaranteesIntIncome;
    private String guaranteesCommission;
    private String guaranteesRevenue;
    private String guaranteesTotal;

    private String lbdpAvgUti;
    private String lbdpRateInt;
    private String lbdpIntIncome;
    private String lbdpCommission;
    private String lbdpRevenue;
    private String lbdpTotal;

    private String grossAvgUti;
    private String grossRateInt;
    private String grossIntIncome;
    private String grossCommission;
    private String grossRevenue;
    private String grossTotal;

    private String fundAvgUti;
    private String fundRateInt;
    private String fundIntIncome;
    private String fundCommission;
    private String fundRevenue;
    private String fundTotal;

    private String netEarnAvgUti;
    private String netEarnRateInt;
    private String netEarnIntIncome;
    private String netEarnCommission;
    private String netEarnRevenue;
    private String netEarnTotal;

    /**
     * These four earnings strings and genLoanId sit outside the row pattern and likewise carry no
     * validation.
     */
    private String borrowerEarningBDT;
    private String borrowerEarningGroupBDT;
    private String projectedEarningBDT;
    private String projectedEarningGroupBDT;
    private String genLoanId;

}
