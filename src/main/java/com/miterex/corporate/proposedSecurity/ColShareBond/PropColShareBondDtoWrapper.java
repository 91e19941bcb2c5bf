/*
 * Request body for saveCSB, which carries the share and bond list under the prop_shares key.
 */
package com.miterex.corporate.proposedSecurity.ColShareBond;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * Wrapping Proposed Collateral Security DTO
 * @see PropColShareBondDto
 *
 */
@Data
public class PropColShareBondDtoWrapper {
    private List<PropColShareBondDto> prop_shares;

    public PropColShareBondDtoWrapper() {
	// Starts non-null, so a body without prop_shares still gives an empty list.
	this.prop_shares = new ArrayList<>();
    }
}
