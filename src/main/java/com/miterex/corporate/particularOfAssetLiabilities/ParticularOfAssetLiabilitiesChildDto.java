/*
 * Holds one asset or liability line under a parent ParticularOfAssetLiabilitiesDto: owner, asset
 * details, market value and location as text, encumbrance status and loan details.
 */
package com.miterex.corporate.particularOfAssetLiabilities;

import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;

@Data
public class ParticularOfAssetLiabilitiesChildDto {

    private Long id;
    private String nameOfOwner;
    private String detailsOfAssets;
    private String presentMarketValue;
    private String locationDescription;
    private String encumberedUnencumbered;
    private String detailsOfLoanLiabilities;
    private String fetchType;
    private GeneralInfo generalInfo;

}
