/*
 * Sanction-advice party details for one corporate application; equals and hashCode ignore the
 * fields inherited from BaseInfo.
 */
package com.miterex.corporate.addressTheApplicant;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class SanctionAdviceParty extends BaseInfo {

    private Long id;
    private String partyApplicationDate;
    private String latterNo;
    private GeneralInfo generalInfo;
}
