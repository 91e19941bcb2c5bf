/*
 * Carries one borrower's employment and income details between the browser and the retail API.
 * Lombok generates accessors, equals, hashCode and toString, and adds an all-arguments
 * constructor. Salary figures and the joining date are kept as strings.
 */
package com.miterex.retail.customerinforetail.serviceinforetail;

import com.miterex.base.BaseInfo;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class ServiceInfoRetailDto extends BaseInfo{
	private Long id;
    private String loanRefId;
    private Long customerId;
    private int applicantNumber;
    private String nameAndAddressOfOrg;
    private String statusOfService;
    private String presentPlaceOfPosting;
    private String joiningDate;
    private String designation;
    private String basicSalary;
    private String totalSalary;
    private String netAfterAllDeduction;
    private String grossYearlyIncome;
    private String detailsOfReportingOfficer;
    private String employeeId;
    /**
     * Holds a numeric string; the save handler parses it with Long.parseLong.
     */
    private String loanGenId;
    

    public ServiceInfoRetailDto() {
    }
}
