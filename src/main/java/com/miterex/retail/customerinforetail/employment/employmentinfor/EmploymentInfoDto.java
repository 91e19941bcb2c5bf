/*
 * Carries one customer's employment record as a Lombok-generated bean, which the controller in
 * this package sends to and receives from the retail API as JSON.
 */
package com.miterex.retail.customerinforetail.employment.employmentinfor;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Date;

import lombok.Data;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * Properties in incoming JSON with no matching field are skipped instead of making deserialization
 * fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class EmploymentInfoDto {
    private Long empInfoId;
    private Long profId;
    private Long customerId;
    private String professionName;
    private String jobStatus;
    /**
     * This pattern applies to Spring form and request-parameter binding; Jackson does not use it
     * when reading JSON bodies.
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date expected_retirment;
    private String companyName;
    private String department;
    private String designation;
    private String businessNature;
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date empfromDate;
    private String empIndustryName;
    private String empLegalStatus;
    private String empCompanyAddrs;
    private String empCompanyNo;
    private String cserviceLength;
}
