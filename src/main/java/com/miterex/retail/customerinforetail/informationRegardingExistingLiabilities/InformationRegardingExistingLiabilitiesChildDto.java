/*
 * Holds one existing-liability row: borrower, bank or branch, loan nature, amount, dates, and
 * outstanding and repayment figures, all as text.
 */
package com.miterex.retail.customerinforetail.informationRegardingExistingLiabilities;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class InformationRegardingExistingLiabilitiesChildDto extends BaseInfo {

    private Long id;

    private String nameOfBorrower;

    private String nameOfBankFiBranch;

    private String natureOfLoan;

    private String amountOfLoan;

    private String sanctionDate;

    private String expiryDate;

    private String presentOutstanding;

    private String monthlyRepaymentAmount;

    private String othersRemarks;

    private String generalInfo;

    /**
     * As a primitive int, this field holds 0 rather than null when it is never set.
     */
    private int applicantNumber;
}
