/*
 * Request body for a batch save, holding the entities to post and starting as an empty list.
 */
package com.miterex.corporate.pssecurityUpdated;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class ProposedSecurityWrapper
{
    private List<ProposedSecurityEntity> proposed_securities = new ArrayList<>();
}
