/*
 * Carries one land or building collateral record, with its location, owner, surveyor details,
 * valuation figures and branch verification data, plus creator fields inherited from BaseInfo.
 * Lombok generates the accessors, and unknown JSON properties from either service are ignored
 * during deserialization instead of failing it.
 */
package com.miterex.corporate.proposedSecurity.CollateralLandBuild;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import java.util.Date;

import lombok.Data;
import org.springframework.format.annotation.DateTimeFormat;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class PropColLandBuildingDto extends BaseInfo {
    private Long id;
    private String propertyDetail;
    private String location;
    private String owner;
    private String serveyor;
    /**
     * This pattern governs Spring request-parameter binding, not Jackson JSON bodies.
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date serveyDate;
    private Double markByServeyor;
    private Double declValByServeyor;
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date branchVerDt;
    private String mvbranch;
    private String dvbranch;
    private String remarks;
    private String fetch_type;
    private GeneralInfo generalInfo;
}
