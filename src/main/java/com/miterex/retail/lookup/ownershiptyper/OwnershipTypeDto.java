/*
 * Lookup value keyed by a String ownShpTypeId, with a name and a status flag; equality ignores
 * inherited BaseInfo fields.
 */
package com.miterex.retail.lookup.ownershiptyper;

import com.miterex.base.BaseInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class OwnershipTypeDto extends BaseInfo {
    private String ownShpTypeId;
    private String name;
    private boolean status;
}
