/*
 * Request body for the save endpoint; it holds the records to save, starting empty.
 */
package com.miterex.corporate.proposedSecurityUpdated;

import lombok.Data;

import java.util.ArrayList;
import java.util.List;

@Data
public class ProposedSecurityWrapper {

   private List<ProposedSecurityUpdated> updatedList=new ArrayList<>();

}
