/*
 * Request body for asset save; Lombok @Data supplies accessors, and the list starts empty.
 */
package com.miterex.retail.customerinforetail.assetliabilitynetworth.asset;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class AssetDetailsWrapper {
    private List<AssetDetails> assetDetailsList = new ArrayList<>();
}
