/*
 * Holds one existing land or building record as plain strings, with accessors, equals, hashCode
 * and toString generated by Lombok.
 */
package com.miterex.corporate.reporthtml.projection;

import lombok.Data;

@Data
public class ExistingLandBuildingProjection {
    private String  customer_NAME;
    private String  remarks;
    private String  surveyor;
    private String  location;
    private String  owner;
    /**
     * The value fields are stored as text, so any sums or comparisons must parse them first.
     */
    private String  fsum_SMV;
    private String  fsum_SDV;
    private String  fsum_BMV;
    private String  dvs;
    private String  branchmv;
    private String  branchdv;
    private String  mvs;
    private String  fsum_BDV;
    /**
     * Both date fields stay unparsed strings, and nothing here checks their format.
     */
    private String  surveydt;
    private String  property_DETAILS;
    private String  br_VERIFICATIONDT;
}
