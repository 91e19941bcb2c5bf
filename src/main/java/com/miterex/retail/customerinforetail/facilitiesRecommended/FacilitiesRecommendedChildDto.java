/*
 * Holds one recommended facility row as text values plus an id; Lombok generates accessors,
 * equals, hashCode and toString.
 */
package com.miterex.retail.customerinforetail.facilitiesRecommended;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class FacilitiesRecommendedChildDto extends BaseInfo {
    private Long id;
    private String facilities;
    private String amountInBdt;
    private String tenorValidity;
    private String repaymentTerms;
    private String rateOfInterestCommission;
    private String generalInfo;
}
