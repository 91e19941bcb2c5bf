/*
 * Carries one guarantor's identity, present and permanent addresses, and professional details as a
 * flat object linked to a customer and card by their ids. Lombok generates the accessors, both
 * constructors, equals, hashCode and toString from the fields declared here, so their declaration
 * order sets the all-args constructor's parameter order.
 */
package com.miterex.cardgateway.gurantorInformation;

import com.miterex.base.BaseInfo;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The generated equals and hashCode compare only fields declared in this class, not those
 * inherited from BaseInfo.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class GurantorInfoDto extends BaseInfo {
    private Long guarantorId;
    private Long customerId;
    private Long cardId;

    // ******************************** Guarantor Information
    private String grFullName;
    private String grFatherName;
    private String grMotherName;
    private String grName;
    private String grNID;

    private String grResidentialStatus;
    private String grEduLevel;
    private String grGender;
    private String grTin;
    // Marital Status
    private String grMaritalStatus;
    /**
     * Boxed Integer lets an unanswered child count stay null instead of defaulting to zero.
     */
    private Integer grChildNo;
    private String grPassNo;
    private String grDlNo;
    private String grCarOwnership;
    private String grRelationship;
    private String grDob;
    private String grMobile;

    private String grOffice;

    // ******************************** Present Address


    private Integer guarantorPresentId;

    private String grPrline1;
    private String grPrline2;
    private String grPrpostCode;
    private String grPrCoutnry;
    private String grPrCity;

    private String grPrlivingPeriodYear;
    private String grPrlivingPeriodMonth;


    // ******************************** Permanent Address


    private Integer guarantorPermanentId;

    private String grpmLine1;
    private String grpmLine2;
    private String grPmpostCode;
    private String grPmCoutnry;
    private String grPmCity;

    private String grPmlivingPeriodYear;
    private String grPmlivingPeriodMonth;
    // **********************  Guarantor Professional Details

    private String grProId;
    private String grOrgId;
    private String grDesignation;

    private String grBusinessNature;
    private String grDepartment;
    private String grFrom;
    private String grdetails;


}
