/*
 * Describes one liability row with another bank: bank and branch, account name, nature of
 * facility, limits, outstanding, expiry and classification status, plus a general-info link.
 */
package com.miterex.corporate.existingLiabilitiesOfPartyOtherBank;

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
public class ExistingLiabilitiesOfPartyOtherBankChild extends BaseInfo {
    private Long id;
    private String nameOfBankAndBranch;
    private String nameOfAccount;
    private String natureOfFacility;
    /**
     * Limits and outstanding are strings, so no numeric check or arithmetic happens on them here.
     */
    private String limits;
    private String outstanding;
    private String expiry;
    private String classificationStatus;
    private GeneralInfo generalInfo;
}
