/*
 * Carries a self-employed customer's monthly gross income, expenses and net income, as strings,
 * for one customer and card.
 */
package com.miterex.cardgateway.customerinfo.financialinfo;

import com.miterex.base.BaseInfo;

import lombok.Data;

@Data
public class SelfEmployedDto extends BaseInfo {
    private Long selfEmployedId;
    private Long customerId;
    private Integer cardId ;
    private String grossIncomeMonthlyTaka;
    private String expensesMonthlyTaka;
    private String netIncomeMonthlyTaka;

    public SelfEmployedDto() {

    }
}
