/*
 * Holds one additional-comfort entry for a corporate GeneralInfo: nameOfBeneficiary, noOfShares,
 * faceValeu and mkvlSixMonthAvg, each kept as a String.
 */
package com.miterex.corporate.proposedSecurity.additionalcomfort;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;

@Data
public class PsAdditionalComfort extends BaseInfo {
    private Long id;
    private String nameOfBeneficiary;
    private String noOfShares;
    private String faceValeu;
    private String mkvlSixMonthAvg;

    private GeneralInfo generalInfo;
}
