/*
 * Groups non-funded facility summary rows under one facility group name with its margin, remarks,
 * a display flag and an FCTGroup.
 */
package com.miterex.corporate.facilitySummeryUpdated;

import com.miterex.corporate.settings.facilityGroup.FCTGroup;

import lombok.Data;

import java.util.List;

@Data
public class FacilityGroups {
    private String facilityGroup;
    private double marginExist;
    private String remarks;
    private boolean showFacilityType;
    private FCTGroup fctGroup;
    private List<FacilitySummeryNonFunded> facilitySummeryNonFunded;
}
