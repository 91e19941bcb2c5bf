/*
 * Carries one salaried-employment record through both endpoints as JSON. Unknown JSON fields are
 * dropped when reading. The audit setters called by the controller come from BaseInfo, not this
 * class.
 */
package com.miterex.retail.customerinforetail.employment.salaried;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class SalariedProfessionDto extends BaseInfo {

    private Long id;
    private Long customerId;
    private Long loanId;
    private String professiontype;
    private String nameOfCompany;
    private String designation;
    private String empStatus;
    /**
     * Date values stay as strings and are passed through unparsed.
     */
    private String joiningDate;
    private String previousEmp;
    private String previousEmpYrs;
    private String officeAddress;
    private String officePhone;
    private String totalServiceLength;
    private String durationOfCurrentJob;
    private String retirementDate;
    /**
     * A primitive boolean, so it reads false when the JSON omits it.
     */
    private boolean incomedoc;
    private String profession;
    private String numberOfShares;

}
