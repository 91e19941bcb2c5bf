/*
 * Holds one allied-liability row: a lender's name and address, loan purpose, monthly repayment and
 * present outstanding, all as text, with Lombok generating the accessors.
 */
package com.miterex.retail.customerinforetail.informationRegardingAlliedLiabilities;

import com.miterex.base.BaseInfo;
import com.miterex.retail.GeneralInfo.LoanGeneralInfoDTO;
import lombok.Data;

@Data
public class InformationRegardingAlliedLiabilitiesChildDto extends BaseInfo {

    private Long id;

    private String nameAddress;

    private String purposeOfLoan;

    private String monthyRepaymentAmount;

    private String presentOutStanding;

    private LoanGeneralInfoDTO generalInfo;
}
