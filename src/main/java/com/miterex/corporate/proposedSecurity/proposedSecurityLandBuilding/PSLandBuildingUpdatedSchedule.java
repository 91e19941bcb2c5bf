/*
 * Lombok data holder pairing a schedule id with its number and details.
 */
package com.miterex.corporate.proposedSecurity.proposedSecurityLandBuilding;

import lombok.Data;

@Data
public class PSLandBuildingUpdatedSchedule {

    private Long id;
    private String scheduleNo;
    private String scheduleDetails;
}
