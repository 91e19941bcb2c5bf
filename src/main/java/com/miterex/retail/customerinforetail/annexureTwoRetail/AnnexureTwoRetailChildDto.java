/*
 * Carries one reference contact for annexure two (name, address, phones, fax, email, national ID
 * card, tax ID) plus a loan id string, with Lombok-generated accessors, equality and toString.
 */
package com.miterex.retail.customerinforetail.annexureTwoRetail;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class AnnexureTwoRetailChildDto extends BaseInfo {
    private Long id;
    private String referenceName;
    private String referenceAddress;
    private String referenceOfficePhone;
    private String referenceResidencePhone;
    private String referenceFax;
    private String referenceEmailAddress;
    private String referenceNationalIdCard;
    private String referenceTaxIdNo;

    private String genLoanId;

}
