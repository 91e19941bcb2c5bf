/*
 * Holds one property row of the parent record: text fields, two dates and four double amounts.
 * Being primitives, the amounts default to 0.0 when not set, so zero and unset look the same.
 */
package com.miterex.corporate.existingsecurity.existingSecurityLandBuildingUpdated;

import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;

import java.util.Date;

import org.springframework.format.annotation.DateTimeFormat;

@Data
public class ExSecLandBuildingUpdatedChild {
    private Long id;
    private String propertyDetails;
    private String location;
    private String owner;
    private String surveyor;
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date surveyDT;
    private double mvs;
    private double dvs;
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date brVerificationDT;
    private double branchMV;
    private double branchDV;
    private String remarks;
    private String fetchType;
    private GeneralInfo generalInfo;


}
