/*
 * Holds one declared asset tied to a loan and customer, plus audit fields inherited from BaseInfo.
 */
package com.miterex.retail.customerinforetail.assetinfo;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class AssetDetailsDto extends BaseInfo {

    private Long assetId;
    private Long loanId;
    private Long customerId;
    private String assetTypeId;
    private String declaredAsset;
}
