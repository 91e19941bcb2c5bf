/*
 * Holds one existing-rental record: property details, unit count, rents and projected income as
 * strings. It is exchanged as JSON with the card service. Lombok generates the accessors, and
 * unknown incoming JSON fields are ignored.
 */
package com.miterex.cardgateway.branchverification.rentalincomeverification;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.miterex.base.BaseInfo;
import lombok.Data;

@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class ExistRentalDto  extends BaseInfo{


    /**
     * The controller treats a null value as a new record and a non-null value as an update.
     */
    private Long existId;
    private Long customerId;
    private String propertyType;
    private String propertyAddress;
    private String ownerName;
    private String floorLevel;
    private String builtUpArea;
    private String noOfUnit;
    private String perUnitRent;
    private String totalRent;
    private String projIncome;

}
