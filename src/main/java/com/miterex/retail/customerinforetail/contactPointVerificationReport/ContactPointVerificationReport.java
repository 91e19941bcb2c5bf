/*
 * Holds one contact point verification report: applicant and application identifiers, the agent
 * names, phone checks at the residence and office, and findings from in-person residence and
 * office visits. Lombok generates getters, setters, a no-argument constructor and an all-fields
 * constructor. The created and modified audit fields come from BaseInfo, and the controller fills
 * them in before it sends the report on.
 */
package com.miterex.retail.customerinforetail.contactPointVerificationReport;

import com.miterex.base.BaseInfo;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class ContactPointVerificationReport extends BaseInfo {

    /**
     * A null id marks a new report, so the controller sets the creation audit fields; a non-null
     * id makes it set the modification fields instead.
     */
    private Long id;
    private String applicantName;
    private String applicationId;
    private String cpvAgentName;
    private String sln;
    private String residenceTelNo;
    private String residenceMobileNo;
    private String residenceTntNo;
    private String telResidencePersonContacted;
    private String telResidenceRelWithApplicant;
    private String telResidenceDateTime;
    private String officeTelNo;
    private String officeMobileNo;
    private String officeTntNo;
    private String telOfficePersonContacted;
    private String officeRelationWithApplicant;
    private String officeDateTime;
    private String residenceAddress;
    private String residencePersonContacted;
    private String residenceRelWithApplicant;
    private String residenceYearsAtCurrentAddr;
    private String residenceStatus;
    private String residenceSize;
    private String residenceType;
    private String residenceProfile;
    private String residenceDateTime;
    private String officeNameAddr;
    private String officePersonContacted;
    private String officeDesignation;
    private String officeNatureOfBusiness;
    private String officeApplicantDesignation;
    private String officeYearsAtCurrentOrg;
    private String officeCompanyExistenceSince;
    private String officeNoOfEmployees;
    private String officeSize;
    private String officeCompanyProfile;
    private String officeDateAndTime;
    private String cpvFieldAgent;
    private Long loanGenId;

}
