/*
 * Id-only holder with Lombok accessors, equality and toString, extending nothing.
 */
package com.miterex.retail.customerinforetail.assetliabilitynetworth.asset;

import lombok.Data;

@Data
public class AssetDetails {
    private Long id;
}
