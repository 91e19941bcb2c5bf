/*
 * One property entry of a land-and-building security, with its location, owner, survey and branch
 * verification figures, and remarks.
 */
package com.miterex.corporate.proposedSecurity.proposedSecurityLandBuilding;

import com.miterex.corporate.corporateinfo.GeneralInfo;

import java.util.Date;

import lombok.Data;

import org.springframework.format.annotation.DateTimeFormat;

@Data
public class PSLandBuildingUpdatedChild {

    private Long id;

    private String propertyDetail;

    private String location;

    private String owner;

    private String surveyor;

    /**
     * Form strings bind to this date only in yyyy-MM-dd form, and the same holds for branchVerDt.
     */
    private @DateTimeFormat(pattern = "yyyy-MM-dd") Date surveyDate;

    /**
     * This is a primitive double, as are the other value fields, so an absent value reads as 0
     * rather than null.
     */
    private double markBySurveyor;

    private double dvs;

    private @DateTimeFormat(pattern = "yyyy-MM-dd") Date branchVerDt;

    private double branchMV;

    private double branchDV;

    private String remarks;

    private String fetchType;

    private GeneralInfo generalInfo;

}
