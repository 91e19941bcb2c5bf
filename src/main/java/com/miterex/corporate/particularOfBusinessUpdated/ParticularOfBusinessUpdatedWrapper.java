/*
 * Request body for a save: a list of records that starts empty rather than null.
 */
package com.miterex.corporate.particularOfBusinessUpdated;

import lombok.Data;

import java.util.ArrayList;
import java.util.List;

@Data
public class ParticularOfBusinessUpdatedWrapper {
    private List<ParticularOfBusinessUpdated> updatedList = new ArrayList<>();
}
