/*
 * Request body for save: a list of records, empty unless the JSON supplies one.
 */
package com.miterex.corporate.acceptliabilityupdate;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class AcceptliabilityUpdateWrapper {
    private List<AcceptliabilityUpdate> acceptliabilityUpdates = new ArrayList<>();
}
