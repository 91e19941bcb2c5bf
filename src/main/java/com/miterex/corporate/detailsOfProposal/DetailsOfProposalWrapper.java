/*
 * Carries a batch of proposal details for one save or read, with the ids to delete and a shared
 * proposal pin.
 */
package com.miterex.corporate.detailsOfProposal;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@NoArgsConstructor
@AllArgsConstructor
@Setter
@Getter
public class DetailsOfProposalWrapper {

    /**
     * Leaves toBeDeletedIds null, so a wrapper built here asks for no deletions.
     */
    public DetailsOfProposalWrapper(List<DetailsOfProposal> entities, String commonProposalPin) {
        this.detailsOfProposalList = entities;
        this.commonProposalPin = commonProposalPin;
    }

    private List<DetailsOfProposal> detailsOfProposalList;

    /**
     * The controller forwards these without reading them.
     */
    private List<Long> toBeDeletedIds;

    private String commonProposalPin;

}
