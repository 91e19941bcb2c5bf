/*
 * Body for the liabilities save and fetch, carrying the parent records plus the ids of records to
 * delete.
 */
package com.miterex.corporate.existingLiabilitiesOfPartyOtherBank;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class ExistingLiabilitiesOfPartyOtherBankWrapper {
    private List<ExistingLiabilitiesOfPartyOtherBank> existingLiabilitiesOfPartyOtherBanks;
    private List<Long> toBeDeletedIds;

    /**
     * Sets only the records; toBeDeletedIds stays null.
     */
    public ExistingLiabilitiesOfPartyOtherBankWrapper(List<ExistingLiabilitiesOfPartyOtherBank> entities) {
        this.existingLiabilitiesOfPartyOtherBanks = entities;
    }

}
