/*
 * Holds one share or bond offered as collateral for a corporate customer. Lombok generates
 * accessors, and its equals and hashCode use only these fields and skip BaseInfo's; unknown JSON
 * fields are ignored.
 */
package com.miterex.corporate.proposedSecurity.ColShareBond;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Information about collateral share and bond info. for proposed for corporate
 * customer
 * 
 * 
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
@EqualsAndHashCode(callSuper = false)
public class PropColShareBondDto  extends BaseInfo{

    private Long id;
    private String type;
    private String benifidaryName;
    /**
     * This is a primitive int, so a missing unit count arrives as 0 rather than null.
     */
    private int noOfUnit;
    private Double faceValue;
    private Double marketValue;
    private String fetch_type;
    private GeneralInfo generalInfo;

}
