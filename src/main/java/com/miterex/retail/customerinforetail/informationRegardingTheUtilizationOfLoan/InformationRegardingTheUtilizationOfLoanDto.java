/*
 * Body for the utilization-of-loan endpoints: an id whose null value selects created stamps on
 * save, a purpose text and a nested LoanGeneralInfoDTO.
 */
package com.miterex.retail.customerinforetail.informationRegardingTheUtilizationOfLoan;

import com.miterex.base.BaseInfo;
import com.miterex.retail.GeneralInfo.LoanGeneralInfoDTO;
import lombok.Data;

@Data
public class InformationRegardingTheUtilizationOfLoanDto extends BaseInfo {
    private Long id;
    private String purposeOfTheLoanAskedFor;
    private LoanGeneralInfoDTO consumerId;
}
