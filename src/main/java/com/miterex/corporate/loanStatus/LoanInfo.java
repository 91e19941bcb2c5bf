/*
 * Carries one loan row of the branch-wise listing; LoanDetails overwrites currentStatus from the
 * case life cycle whenever at least one entry is found.
 */
package com.miterex.corporate.loanStatus;

import com.miterex.base.BaseInfo;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.util.Date;

@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class LoanInfo  extends BaseInfo {


    private String caseNo;
    private String reqNo;
    private String loanType;
    private String customerName;
    /**
     * amount is kept as text, so this class applies no numeric parsing or rounding to it.
     */
    private String amount;
    private String procId;
    private String loanId;
    private String companySize;
    private String proposalType;
    private Date proposalDate;
    private String accountName;
    private  String currentStatus;

}
