/*
 * Carries a customer's personal, address and other details as a Jackson-mapped bean, with Lombok
 * generating accessors, equals, hashCode and toString; unknown JSON properties are skipped instead
 * of failing.
 */
package com.miterex.cardgateway.customerinfo.personalinfo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.miterex.base.BaseInfo;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * With callSuper false, equals and hashCode use only the fields declared here, so objects
 * differing only in BaseInfo fields compare equal.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@JsonIgnoreProperties(ignoreUnknown = true)
public class PersonalInfoDto extends BaseInfo {

    /**
     * Boxed Long keeps an absent id as null rather than zero.
     */
    private Long customerId;
    private Long cardId;
    private String bankAccNumber;

    //Personal Details
    private String fullName;
    private String nickName;
    /**
     * Dates are kept as raw strings, so no format is checked when mapping.
     */
    private String dob;
    private String educationLevel;
    private String nid;
    private String gender;
    private String tin;
    private String martialStatus;
    private String noOfChildren;
    private String passportNo;
    private String pasExpDate;
    private String drivingLicenseNo;
    private String carOwnership;
    private String dlExpDate;
    private String residentialStatus;
    private String clubmembership;
    private String membershipNo;

    /**
     * The prm fields mirror these seven fields one-to-one.
     */
    private String prAddress1;
    private String prAddress2;
    private String prPostCode;
    private String prCountry;
    private String prCity;
    private String prLivingPeriodYear;
    private String prLivingPeriodMonth;

    private String prmAddress1;
    private String prmAddress2;
    private String prmPostCode;
    private String prmCountry;
    private String prmCity;
    private String prmLivingPeriodYear;
    private String prmLivingPeriodMonth;

    //Other Information
    private String placeOfBirth;
    private String nationality;
    private String passportIssuedDate;
    private String nameOfPassport;
    private String passportIssuedPlace;
    private String nameAppear;
    private String wantCardReceive;
    private String branchName;
    private String religion;
    private String nccBranchRegion;

}
