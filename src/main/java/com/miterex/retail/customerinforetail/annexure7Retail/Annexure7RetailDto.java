/*
 * Holds one annexure record for a borrower, branch and period as plain data. Lombok's @Data
 * generates the accessors, equals, hashCode and toString, and the class adds no behaviour of its
 * own. Every scalar field except id is a String, so any parsing or arithmetic on these values
 * happens outside this class.
 */
package com.miterex.retail.customerinforetail.annexure7Retail;

import com.miterex.base.BaseInfo;
import lombok.Data;

import java.util.List;

/**
 * The generated equals and hashCode compare only the fields declared here, not those inherited
 * from BaseInfo, because Lombok's callSuper defaults to false.
 */
@Data
public class Annexure7RetailDto extends BaseInfo {
    private Long id;
    private String borrower;
    private String branch;
    private String periodFrom;
    private String periodTo;

    /**
     * Each facility group repeats the same four values: debit, credit, maximum balance and minimum
     * balance.
     */
    private String currentDebit;
    private String currentCredit;
    private String currentBalanceMax;
    private String currentBalanceMin;

    private String overdraftDebit;
    private String overdraftCredit;
    private String overdraftBalanceMax;
    private String overdraftBalanceMin;

    private String cashDebit;
    private String cashCredit;
    private String cashBalanceMax;
    private String cashBalanceMin;

    private String termDebit;
    private String termCredit;
    private String termBalanceMax;
    private String termBalanceMin;

    private String importDebit;
    private String importCredit;
    private String importBalanceMax;
    private String importBalanceMin;

    private String outstandingDebit;
    private String outstandingCredit;
    private String outstandingBalanceMax;
    private String outstandingBalanceMin;

    private String guaranteeDebit;
    private String guaranteeCredit;
    private String guaranteeBalanceMax;
    private String guaranteeBalanceMin;

    /**
     * These come in transaction and account pairs.
     */
    private String letterTransaction;
    private String letterAccount;
    private String guaranteesTransaction;
    private String guaranteesAccount;
    private String handledTransaction;
    private String handledAccount;

    private String currentAvgUti;
    private String currentRateInt;
    private String currentIntIncome;
    private String currentCommission;
    private String currentRevenue;
    private String currentTotal;

    private String overdraftAvgUti;
    private String overdraftRateInt;
    private String overdraftIntIncome;
    private String overdraftCommission;
    private String overdraftRevenue;
    private String overdraftTotal;

    private String slcAvgUti;
    private String slcRateInt;
    private String slcIntIncome;
    private String slcCommission;
    private String slcRevenue;
    private String slcTotal;

    /**
     * This list has no initializer, so it stays null until it is set.
     */
    private List<Annexure7RetailChildDto> childList;
    private String genLoanId;
}
