/*
 * Carries a borrower's spouse details as JSON between client and retail service; Lombok generates
 * accessors, BaseInfo supplies audit fields, and unknown properties are skipped when reading.
 */
package com.miterex.retail.customerinforetail.family;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.miterex.base.BaseInfo;
import lombok.Data;

@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class SpouseInfoRetailDto extends BaseInfo {

    /**
     * Null marks a new record; the controller uses it to choose created or modified stamps.
     */
    private Integer spoInfId;
    private Long customerId;
    private String spouseName;
    private String spouseProfession;
    private String otherProfession;
    private String spouseDOB;
    private String spouseNId;
    private String spouseFatherName;
    private String spouseMotherName;
    private String spsMobile;
    private String spsCompanyName;
    private String spsBusinessLength;
    private String spouseAsset;
    private String spouseLiability;
    private String spouseNetWorth;
    private String spsOfficePhoneNo;
    private String spouseAddress;
    private String spsDesignation;
    private String spsIncome;

}
