/*
 * Carries a business verification site-visit record as JSON between the browser, this gateway and
 * the card service. Lombok @Data generates the accessors the controller and Jackson use.
 * ignoreUnknown lets the service's reply include extra properties without failing deserialization.
 * The audit fields the controller sets come from BaseInfo.
 */
package com.miterex.cardgateway.branchverification.businessverification;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.miterex.base.BaseInfo;
import lombok.Data;

@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class BusinessVrDto extends BaseInfo {

    private Long customerId;
    /**
     * The save endpoint treats a null bvId as a new record and a set bvId as an update.
     */
    private Long bvId;
    private String busCustName;
    private String busVRSiteVisited;
    private String busVRVisitCondBy;
    private String businessVRdov;
    private String buscompanyName;
    private String natureOfBusiness;
    private String lengthOfBusiness;
    private String businessOwnershipType;
    private String locOfBusinessOffice;
    private String locOfFactory;
    private String posOfApplicant;
    private String ownershipOfOffice;
    private String ownershipOfFactory;
    private String majorClients;
    private String stockPosition;
    private String totalNoOfEmployees;
    private String majorSuppliers;
    private String businessExpense;
    private String monthlyBusinessTurnover;
    private String bankingRelationship;
    private String monthlyBusinessIncome;
    private String businessVROfficeSetup;
    private String businessVROverallComments;

}
