/*
 * Carries a customer's employment or business details as a JSON-mappable bean, one customer per
 * instance, with Lombok generating its accessors.
 */
package com.miterex.cardgateway.customerinfo.employment.employmentinfo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.miterex.base.BaseInfo;
import lombok.Data;

/**
 * Lombok's generated equals and hashCode compare only the fields declared here, not those
 * inherited from BaseInfo.
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class EmploymentInfoDto extends BaseInfo {
    private Long empInfoId;
    private Long profId;
    private Long customerId;
    private String professionName;
    private String professionCode;
    private String companyName;
    private String department;
    private String designation;
    private String businessNature;
    /**
     * Dates are held as raw text, so no format is checked when JSON is read.
     */
    private String empfromDate;
    private String empIndustryName;
    private String empLegalStatus;
    private String empCompanyAddrs;
    private String empCompanyNo;
    private String cserviceLength;
    private String employeeId;
    private String divisionName;
    private String districtName;
    private String policeStationName;
    private String postCode;
    private String phoneNumber;
    private String employeeStatus;
    private String officeExt;
    private String businessEstablishmentDate;
    private String businessOwnershipType;
    /**
     * Counts and amounts are strings too, so non-numeric input passes through unparsed.
     */
    private String totalWorkExpMonths;
    private String modeOfSalesCash;
    private String modeOfSalesCredit;
    private String noOfEmployees;
    private String officePremisesStatus;
    private String annualProfit;
    private String annualTurnOver;
    private String empSectorCode;
    private String empSectorName;
}
