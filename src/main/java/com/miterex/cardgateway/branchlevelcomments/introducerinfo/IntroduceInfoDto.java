/*
 * Holds one introducer's details for a customer as a mutable bean; Lombok generates getters,
 * setters, toString, equals and hashCode, plus an empty constructor and one taking every field.
 */
package com.miterex.cardgateway.branchlevelcomments.introducerinfo;

import com.miterex.base.BaseInfo;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The generated equals and hashCode compare only fields declared here, not those inherited from
 * BaseInfo.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class IntroduceInfoDto extends BaseInfo {
    private Long inId;
    private Long customerId;
    /**
     * Apart from the two Long ids, every value, dates and counts included, is kept as an unparsed
     * String.
     */
    private String inbankAcc1;
    private String inisFetch1;
    private String incustomerCode1;
    private String inrelationship;
    private String inisFetch;
    private String infullName1;
    private String innickName1;
    private String inintroDob;
    private String innid1;
    private String ineducationLevel1;
    private String ingender;
    private String intinNo;
    private String inmaritalStatus;
    private String inchildrenNo;
    private String inpassportNo;
    private String inexpDate;
    private String incarOwnership;
    private String indrivingLicenseNo;
    private String indlDate;
    private String inresidentialStatus;
    private String inaddress11;
    private String inaddress12;
    private String inpostCode11;
    private String incountry11;
    private String incity11;
    private String inlivingPeriodYear11;
    private String inlivingPeriodMonth11;
    /**
     * This second address block mirrors the first, with its own postcode, country, city and living
     * period.
     */
    private String inaddress21;
    private String inaddress22;
    private String inpostCode22;
    private String incountry22;
    private String incity22;
    private String inlivingPeriodYear22;
    private String inlivingPeriodMonth22;
}
