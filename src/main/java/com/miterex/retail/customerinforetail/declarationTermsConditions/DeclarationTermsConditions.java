/*
 * One declaration record tied to a loan's general info; the controller stamps its audit fields,
 * inherited from BaseInfo, before forwarding it.
 */
package com.miterex.retail.customerinforetail.declarationTermsConditions;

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
public class DeclarationTermsConditions extends BaseInfo {

    private Long id;
    private String declarationType;
    private LoanGeneralInfoDTO loanGeneralInfo;
}
