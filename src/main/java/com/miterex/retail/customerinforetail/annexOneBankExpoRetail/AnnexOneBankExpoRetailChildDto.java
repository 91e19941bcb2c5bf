/*
 * Holds one row of a bank exposure annexure as text values, from existing and proposed facilities
 * through margins to net exposure; equality ignores the inherited BaseInfo fields.
 */
package com.miterex.retail.customerinforetail.annexOneBankExpoRetail;

import com.miterex.base.BaseInfo;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class AnnexOneBankExpoRetailChildDto extends BaseInfo {
    private Long id;
    private String existingLiabilities, proposedFacility, totalFacility;
    private String lessProposedLcMargin, lessExistingMargin;
    private String netExposure, generalInfo;
}
