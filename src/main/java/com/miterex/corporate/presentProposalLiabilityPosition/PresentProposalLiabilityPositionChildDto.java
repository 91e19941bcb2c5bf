/*
 * Carries one facility row of a liability position, with its existing and proposed terms side by
 * side. The audit fields set on save come from BaseInfo.
 */
package com.miterex.corporate.presentProposalLiabilityPosition;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;

@Data
public class PresentProposalLiabilityPositionChildDto extends BaseInfo {

    private Long id;
    private String facilityType;
    /**
     * Amounts, dates and rates stay plain strings, so no numeric or date parsing happens here.
     */
    private String existingLimit;
    private String existingExpiry;
    private String existingOutstanding;
    private String existingMarginHeld;
    private String existingNetLiability;
    private String existingInterestRate;
    private String proposedLimit;
    private String proposedExpiry;
    private String proposedInterestRate;
    private GeneralInfo generalInfo;
}
