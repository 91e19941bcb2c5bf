/*
 * Carries one applicant's bank-statement comments for a loan, together with the audit fields
 * inherited from BaseInfo, for exchange with the retail service.
 */
package com.miterex.retail.customerinforetail.commentsOnBankStatements;

import com.miterex.base.BaseInfo;
import com.miterex.retail.GeneralInfo.LoanGeneralInfoDTO;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class CommentsOnBankStatements extends BaseInfo {

    private Long id;

    private String comments;

    private int applicantNumber;

    private LoanGeneralInfoDTO loanGeneralInfo;
}
