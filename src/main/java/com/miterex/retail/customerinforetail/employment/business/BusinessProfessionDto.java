/*
 * Carries one customer's business or professional employment details for a loan; Lombok generates
 * accessors, and Jackson skips unknown JSON properties rather than failing on them.
 */
package com.miterex.retail.customerinforetail.employment.business;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.miterex.base.BaseInfo;
import lombok.Data;

/**
 * The generated equals and hashCode compare only the fields declared here, not inherited ones.
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class BusinessProfessionDto extends BaseInfo {


    private Long id;

    private Long customerId;

    private Long loanId;

    private String businessProfession;

    private String nameOfOraganization;

    private String natureOfBusiness;

    private String startingDate;

    private String yearInBusiness;

    private String officePremiseStatus;

    private String bussinessOfficeAddress;

    private String officePhone;

    private String typeOfBusinessOwnership;

    private String noOfEmployee;

    private String ownShare;

    private String partnerShare;

    /**
     * A primitive, so it reads false when absent from the JSON.
     */
    private boolean secondaryBusiness;

    private String numberOfShares;

    private String shareOfPartnerOrOtherDirector;
}
