/*
 * Request body shape whose debt_structure key holds the list of entries to save.
 */
package com.miterex.corporate.debtstructure;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class DebtStructureEntityWrapper {
    /**
     * Starts as an empty list, so a body without this key saves no entries.
     */
    private List<DebtStructureEntity> debt_structure = new ArrayList<>();
}
