/*
 * Holds one annexure record's values as a plain bean with no logic of its own; Lombok generates
 * the getters, setters, equality and string form at compile time, and every field stays null until
 * it is set.
 */
package com.miterex.retail.customerinforetail.annexure3Retail;

import com.miterex.base.BaseInfo;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@EqualsAndHashCode
@ToString
public class Annexure3RetailDto extends BaseInfo {

    /**
     * Being a Long rather than a primitive, id can be null when no value was set.
     */
    private Long id;
    private String applicantName;
    private String cpvAgentName;
    private String applicationId;
    private String sln;
    private String telephoneResidenceTelephoneNo;
    private String telephoneResidenceMobileNo;
    private String telephoneResidenceReqTelNo;
    private String telephoneResidencePersonContacted;
    private String telephoneResidenceRelWithApplicant;
    /**
     * Dates, times, years and counts in every group are plain text, so no format or range is
     * checked here.
     */
    private String telephoneResidenceResidenceDateAndTime;
    private String telephoneOfficeTelephoneNo;
    private String telephoneOfficeMobileNo;
    private String telephoneOfficeReqTelNo;
    private String telephoneOfficePersonContacted;
    private String telephoneOfficeRelWithApplicant;
    private String telephoneOfficeOfficeDateAndTime;
    private String physicalResidenceResidenceAddress;
    private String physicalResidencePersonContacted;
    private String physicalResidenceRelWithApplicant;
    private String physicalResidenceYearsAtCurrentAddress;
    private String physicalResidenceResidenceStatus;
    private String physicalResidenceResidenceSize;
    private String physicalResidenceResidenceType;
    private String physicalResidenceResidenceProfile;
    private String physicalResidenceResidenceDate;

    private String physicalOfficeCompanyNameAddress;
    private String physicalOfficePersonContacted;
    private String physicalOfficeDesignation;
    private String physicalOfficeNatureOfBusiness;
    private String physicalOfficeApplicantDesignation;
    private String physicalOfficeYearsAtCurrentOrg;
    private String physicalOfficeCompanyExistanceSince;
    private String physicalOfficeNoOfEmployees;
    private String physicalOfficeOfficeSize;
    private String physicalOfficeCompanyProfile;
    private String physicalOfficeOfficeDate;

    private String nameOfCpvFieldAgent;
    /**
     * genLoanId is a String kept apart from the numeric id, and the class sets no link between the
     * two.
     */
    private String genLoanId;

}
