/*
 * Request body for save; the list starts empty, so a body without updatedList still iterates
 * safely.
 */
package com.miterex.corporate.proposedSecurity.proposedSecurityLandBuilding;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class PSLandBuildingUpdatedWrapper {
    private List<PSLandBuildingUpdated> updatedList = new ArrayList<>();
}
