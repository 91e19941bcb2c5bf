/*
 * Request body for the save endpoint; updatedList starts as an empty list, so a body without that
 * field still gives an empty list.
 */
package com.miterex.corporate.bgOutstandingUpdated;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class BgOutstandingUpdatedWrapper {
    private List<BgOutstandingUpdated> updatedList = new ArrayList<>();
}
