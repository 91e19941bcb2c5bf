/*
 * Request body for saving term loan liability updates; the list starts empty, not null.
 */
package com.miterex.corporate.termloanliabilitiesupdate;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class TermloanliabilityUpdateWrapper {
  private List<TermloanliabilityUpdate> termloanliabilityUpdates = new ArrayList<>();
}
