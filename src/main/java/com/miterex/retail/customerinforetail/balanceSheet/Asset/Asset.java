package com.miterex.retail.customerinforetail.balanceSheet.Asset;

import com.miterex.base.BaseInfo;
import com.miterex.retail.GeneralInfo.LoanGeneralInfoDTO;
import lombok.Data;

/**
 * Lombok generates accessors; a non-null assetId makes the save endpoint stamp modified fields
 * instead of created ones.
 */
@Data
public class Asset extends BaseInfo {
    private Long assetId;
    private String cashInHand; //Cash in Hand
    private String cashAtBank; //Cash at Bank
    private String landAndBuilding; //Land & Building
    private String investInBusiness; //Invest in Business
    private String otherAsset; //Other Asset
    private String totalAsset; //Total Asset
    /**
     * A primitive int, so a body that leaves this out binds as 0 rather than null.
     */
    private int applicantNumber;
    private LoanGeneralInfoDTO generalInfo;
}
