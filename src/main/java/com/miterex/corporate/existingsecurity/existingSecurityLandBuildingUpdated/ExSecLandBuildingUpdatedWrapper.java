/*
 * Request body for save; the list starts empty, so a body omitting it stamps and sends zero
 * records.
 */
package com.miterex.corporate.existingsecurity.existingSecurityLandBuildingUpdated;

import lombok.Data;

import java.util.ArrayList;
import java.util.List;

@Data
public class ExSecLandBuildingUpdatedWrapper {
    private List<ExSecLandBuildingUpdated> updatedList = new ArrayList<>();

}
