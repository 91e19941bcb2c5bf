/*
 * Request body for save; the list starts empty, so an omitted field yields no statements.
 */
package com.miterex.corporate.busPerforFinanStat;

import lombok.Data;

import java.util.ArrayList;
import java.util.List;

@Data
public class BusPerforFinanStatWrapper {
    private List<BusPerforFinanStat> updatedList = new ArrayList<>();
}
