/*
 * Lombok data holder pairing a numeric id with two string fields.
 */
package com.miterex.corporate.existingsecurity.existingSecurityLandBuildingUpdated;

import lombok.Data;

@Data
public class ExSchedule {
    private Long id;
    private String exScheduleId;
    private String exScheduleDls;

}
