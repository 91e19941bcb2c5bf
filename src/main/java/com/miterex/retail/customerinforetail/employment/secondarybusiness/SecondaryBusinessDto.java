/*
 * Holds one secondary business record tied to a customer and a loan. Lombok @Data generates its
 * accessors, equals, hashCode and toString. Unknown JSON properties are skipped on
 * deserialization. The createdBy and createdDate setters the controller calls come from BaseInfo.
 */
package com.miterex.retail.customerinforetail.employment.secondarybusiness;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.miterex.base.BaseInfo;
import lombok.Data;

@JsonIgnoreProperties(
        ignoreUnknown = true
)
@Data
public class SecondaryBusinessDto extends BaseInfo {

    private Long id;

    private Long customerId;

    private Long loanId;

    private String sebusinessProfession;

    private String senameOfOraganization;

    private String senatureOfBusiness;

    /**
     * Dates, years and counts are kept as strings, so nothing here parses or checks them.
     */
    private String sestartingDate;

    private String seyearInBusiness;

    private String seofficePremiseStatus;

    private String sebussinessOfficeAddress;

    private String seofficePhone;

    private String setypeOfBusinessOwnership;

    private String senoOfEmployee;

    private String seownShare;

    private String separtnerShare;

    private String seMainproduct;

    private String numberOfShares;

    private String shareOfPartnerOrOtherDirector;

}
