/*
 * Carries business-profile fields between the business-details endpoints and the corporate API as
 * JSON; audit fields such as created and modified date and user are inherited from BaseInfo.
 */
package com.miterex.corporate.businessDetails;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
public class BusinessDetails extends BaseInfo {
    private Long id;
    private String natureOfBusiness;
    private String numberOfCompetitors;
    private Boolean successorPlan;
    private String locationOfBusiness;
    private String detailsOfOwnership;
    private String marketingDistributingNetwork;
    /**
     * On save, each entry is stamped separately from this record, as created if its own id is null
     * and as modified otherwise; a null list is skipped.
     */
    private List<BusinessDetailsRelations> successorRelation;
    private GeneralInfo generalInfo;

}
