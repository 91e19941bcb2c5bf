/*
 * One bank exposure row with its amounts held as strings; it has no audit fields, which live on
 * the wrapper that groups these rows.
 */
package com.miterex.corporate.bankExposure;

import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;

@Data
public class BankExposureDto {

    private Long id;

    private String existingLiabilities;

    private String proposedFacility;

    private String totalFacility;

    private String lessProposedLcMargin;

    private String lessExistingMargin;

    private String netExposure;

    private GeneralInfo generalInfo;


}
