/*
 * One row of a bank-involvement table, with its cost and margin figures held as strings, linked to
 * general loan information.
 */
package com.miterex.retail.customerinforetail.annexOneBankInvoRetail;

import com.miterex.retail.GeneralInfo.LoanGeneralInfoDTO;
import lombok.Data;

@Data
public class AnnexOneBankInvoRetailDto {
    private Long id;
    private String  lcValue,
                    duty,
                    vat,
                    others,
                    totalLandedCost,
                    lessPurposedMargin,
                    netInvolved;
    private LoanGeneralInfoDTO generalInfo;
}
