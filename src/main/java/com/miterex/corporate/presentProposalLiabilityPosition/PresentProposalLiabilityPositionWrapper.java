/*
 * Holds the list of positions sent as the save request body and returned by both endpoints.
 */
package com.miterex.corporate.presentProposalLiabilityPosition;

import lombok.Data;

import java.util.List;

@Data
public class PresentProposalLiabilityPositionWrapper {
    private List<PresentProposalLiabilityPositionDto> getPresentProposalLiabilityPosition;

}
