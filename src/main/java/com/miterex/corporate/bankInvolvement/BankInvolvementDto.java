/*
 * Holds one bank-involvement row exchanged with the corporate service, with amounts kept as
 * strings and a link to GeneralInfo.
 */
package com.miterex.corporate.bankInvolvement;

import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class BankInvolvementDto {

    private Long id;
    private String lcValue;
    private String duty;
    private String vat;
    private String others;
    private String totalLandedCost;
    private String lessPurposedMargin;
    private String netInvolved;

    private GeneralInfo generalInfo;
}
