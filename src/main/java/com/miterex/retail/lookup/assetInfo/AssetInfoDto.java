/*
 * Pairs a String assetId with a name; unlike the neighbouring lookups, it has no status flag.
 */
package com.miterex.retail.lookup.assetInfo;

import com.miterex.base.BaseInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class AssetInfoDto extends BaseInfo {
    private String assetId;
    private String name;
}
