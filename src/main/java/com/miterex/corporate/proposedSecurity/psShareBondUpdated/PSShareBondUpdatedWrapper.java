package com.miterex.corporate.proposedSecurity.psShareBondUpdated;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class PSShareBondUpdatedWrapper {

    /**
     * Starts empty, so a request without updatedList saves nothing; an explicit null replaces it.
     */
    private List<PSShareBondUpdated> updatedList = new ArrayList<>();
}
