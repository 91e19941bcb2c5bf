/*
 * Request body for save; updatedList starts empty when the JSON leaves it out.
 */
package com.miterex.corporate.ngoBusPerforFinanStat;

import lombok.Data;

import java.util.ArrayList;
import java.util.List;

@Data
public class NgoBusPerforFinanStatWrapper {

    private List<NgoBusPerforFinanStat> updatedList = new ArrayList<>();

}
