/*
 * Carries one property-verification record between the browser and the card API, in both
 * directions, as JSON. Lombok @Data generates the accessors the controller and Jackson rely on.
 * Unknown JSON properties are ignored, so extra fields from either side do not fail
 * deserialization.
 */
package com.miterex.cardgateway.branchverification.propertyverification;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.miterex.base.BaseInfo;
import lombok.Data;

@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class PropertyVrDto extends BaseInfo {

    private Long customerId;

    /**
     * The controller uses this value to choose between update and create stamping, so it must stay
     * null for new records.
     */
    private Long pvId;
    private String propertyCustName;
    private String propertySiteVisit;
    private String propertyVisitCondBy;
    /**
     * Dates and amounts are kept as strings and passed through unparsed, so no format or range is
     * enforced here.
     */
    private String propertyVisitDate;
    //Property / Land Details
    private String loanPurpose;
    private String propertyType;
    private String propertyNature;
    private String developerName;
    private String agreementValue;
    private String tentativeDate;
    private String projectName;
    private String roadWidth;
    private String noOfFloors;
    private String propertyLocOfProp;
    private String landArea;
    private String areaPerFloor;
    private String propertyOwner;
    private String landValue;
    private String areaOfBuilding;
    private String relOfOwner;
    private String totalLandValue;
    private String buildingValue;
    private String apartmentSize;
    private String presentValue;
    private String forceSale;
    private String workProgress;
    private String propertyOverallComments;

}
