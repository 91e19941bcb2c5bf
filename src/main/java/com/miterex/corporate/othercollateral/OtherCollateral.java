/*
 * Holds one collateral row for a corporate GeneralInfo, with type, existing and proposed values as
 * strings, plus BaseInfo's fields.
 */
package com.miterex.corporate.othercollateral;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;

@Data
public class OtherCollateral extends BaseInfo {

    private Long otherCollateralId;
    private String collateralType;
    private String existingPresentValue;
    private String proposedValue;
    private GeneralInfo generalInfo;

}
