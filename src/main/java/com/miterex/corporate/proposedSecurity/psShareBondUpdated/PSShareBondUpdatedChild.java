/*
 * One holding line under a PSShareBondUpdated: beneficiary, face and market values, share count,
 * fetch type and general info.
 */
package com.miterex.corporate.proposedSecurity.psShareBondUpdated;

import com.miterex.corporate.corporateinfo.GeneralInfo;

import lombok.Data;

@Data
public class PSShareBondUpdatedChild {

    private Long id;
    private String beneficiaryName;
    private double faceValue;
    private double marketValue;
    private int numberOfShare;
    private String fetchType;
    private GeneralInfo generalInfo;
}
