/*
 * Request and response body for both endpoints, bundling parties to insert or update with ids to
 * delete.
 */
package com.miterex.corporate.facilitiesAskedByParty;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.util.List;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class FacilitiesAskedByPartyWrapper {

    /**
     * Leaves toBeDeletedIds null, so a wrapper built this way requests no deletions.
     */
    public FacilitiesAskedByPartyWrapper( List<FacilitiesAskedByParty>   entities) {
        this.facilitiesAskedByParties = entities;
    }

    private List<FacilitiesAskedByParty> facilitiesAskedByParties;
    private List<Long> toBeDeletedIds;
}
