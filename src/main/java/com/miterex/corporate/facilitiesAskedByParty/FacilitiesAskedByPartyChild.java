/*
 * Holds one requested facility's terms as free-text strings, including the amount, so nothing here
 * parses or validates numbers.
 */
package com.miterex.corporate.facilitiesAskedByParty;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class FacilitiesAskedByPartyChild extends BaseInfo {
    /**
     * Follows the parent's rule: the parent's id, not this one, decides whether save stamps
     * created or modified fields on this row.
     */
    private Long id;

    private String natureOfFacility;
    private String amount;
    private String purpose;
    private String securityOffered;
    private String tenorOrValidity;
    private String repaymentTerms;

    private GeneralInfo generalInfo;

}
