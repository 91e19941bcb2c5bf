/*
 * Typed reply of the corporate service's list call, holding terms-and-conditions, term-loan, PIF
 * and LIM rows; Lombok adds both constructors and accessors.
 */
package com.miterex.corporate.annexureOnePartiLcNew;

import com.miterex.base.BaseInfo;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class AnnexureOnePartiLcNewResponse extends BaseInfo {
    private List<TermsAndConditionsDto> termsAndConditions;
    private List<TermLoanDto> termLoans;
    private List<PIFDto> pif;
    private List<LIMDto> lim;
}
