/*
 * Holds one non-funded facility row as a plain data carrier whose accessors, equals, hashCode and
 * toString come from Lombok's @Data, keeping existing and proposed limit, pricing and expiry
 * values side by side.
 */
package com.miterex.corporate.facilitySummeryUpdated;

import com.miterex.corporate.settings.facilitytype.FacilityType;
import lombok.Data;

@Data
public class FacilitySummeryNonFunded {
    private String facilityTypeId;
    private double existingLimit;
    private boolean revolving;
    private double proposedLimit;
    private double outstanding;
    private String innerFlag;
    private String outerFacilityId;
    /**
     * Sits beside outerFacilityId, and nothing here keeps the id and the object in step.
     */
    private FacilityType outerFacility;
    private String proposalTypeName;
    private double overDue;
    private double interestExist;
    private double marginExist;
    private double commissionExist;
    private double interestPropose;
    private double marginPropose;
    private double commissionPropose;
    private String dateOfExpiryExist;
    private String dateOfExpiryPropose;
    private String purpose;
    private String remarks;

    private FacilityType facilityType;
}
