/*
 * Lookup entry with a String id, a name and a status flag, plus BaseInfo audit fields.
 */
package com.miterex.cardgateway.lookup.ownershiptype;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class OwnershipTypeDto extends BaseInfo {
    private String ownShpTypeId;
    private String name;
    private boolean status;
}
