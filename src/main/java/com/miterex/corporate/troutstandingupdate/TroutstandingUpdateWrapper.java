/*
 * Request body for bulk save. The list starts empty, so a body that omits the field still loops
 * zero times.
 */
package com.miterex.corporate.troutstandingupdate;

import lombok.Data;

import java.util.ArrayList;
import java.util.List;

@Data
public class TroutstandingUpdateWrapper {
    private List<TroutstandingUpdate> troutstandingUpdates = new ArrayList<>();
}
