/*
 * Request body for save; the list defaults to empty, so an omitted field loops over nothing.
 */
package com.miterex.corporate.constitutionUpdated;

import lombok.Data;

import java.util.ArrayList;
import java.util.List;

@Data
public class ConstitutionUpdatedWrapper {
    private List<ConstitutionUpdated> updatedList = new ArrayList<>();
}
