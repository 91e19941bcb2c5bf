/*
 * Holds one year's income statement figures for a company as a Lombok data bean, which the
 * controller fills from the corporate service's list response.
 */
package com.miterex.corporate.financialstatement;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;

@Data
public class IncomeStatement extends BaseInfo {

    private Long id;
    private double sales;
    private double costOfGoodsSold;
    /**
     * Totals such as grossProfit are stored as given, and nothing here derives them from the other
     * fields.
     */
    private double grossProfit;
    private double glAdmExpenses;
    private double sellingExp;
    private double operatingProfit;
    private double otherIncome;
    private double otherExp;
    private double interestExp;
    private double preTxNetProfit;
    private double tax;
    private double profitAfterTx;
    private String auditedStatus;
    private String year;
    private GeneralInfo generalInfo;

}
