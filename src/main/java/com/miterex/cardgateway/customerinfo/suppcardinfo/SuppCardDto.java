/*
 * Holds one supplementary card applicant's data, from identity and address details to the linked
 * application's amounts and card number, as a Lombok data object built on BaseInfo. Except for the
 * two Long ids, every value is kept as a String, and nothing is checked or parsed here.
 */
package com.miterex.cardgateway.customerinfo.suppcardinfo;

import com.miterex.base.BaseInfo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.ToString;

@Data
@ToString
@AllArgsConstructor
public class SuppCardDto extends BaseInfo {
	private Long suppId;
	private Long customerId;
    private String suppbankAcc;
    private String suppisFetch1;
    private String suppcustomerCode;
    private String suppisFetch;

    private String suppfullName1;
    private String suppnickName1;
    private String suppsuppCardDOB;
    private String suppnid1;
    private String suppeducationLevel1;
    private String suppgender;
    private String supptinNo;
    private String suppmaritalStatus;
    private String suppchildrenNo;
    private String supppassportNo;
    private String supppasExpDate;
    private String suppcarOwnership;
    private String suppdrivingLicenseNo;
    /**
     * Dates such as this and the birth and passport dates stay raw text, so their format is set by
     * whoever fills them.
     */
    private String suppCardExpDate;
    private String suppresidentialStatus;
    private String suppAdrs1;
    private String suppAdrs2;
    private String suppPostCode;
    private String suppCntry;
    private String suppCity;
    private String suppprlivingPeriod1;
    private String suppprlivingPeriodMonth1;

    private String suppcheck1;
    private String supppmAddressId1;
    private String supppmfn1;
    private String supppmhpn1;
    private String supppmpc1;
    private String supppmroad1;
    private String supppmblock1;
    private String supppmlivingPeriod1;
    private String supppmlivingPeriodMonth1;

    private String appName;
    private String approveAmount;
    private String appCardNo;
    private String spendingLimit;

    private String applicantsFatherName;
    private String applicantsMotherName;

    private String relationPrinApplicants;


    /**
     * Because Lombok generates a constructor, Java adds no default one, so this explicit
     * constructor is what allows an empty instance to be filled through setters.
     */
    public SuppCardDto() {

    }

}
