/*
 * Lookup value with a Long ownershipStatusid, a name and a status flag; Lombok names its accessors
 * getOwnershipStatusid and setOwnershipStatusid.
 */
package com.miterex.retail.lookup.ownershipstatusr;

import com.miterex.base.BaseInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class OwnershipStatusDto extends BaseInfo {
    private Long ownershipStatusid;
    private String name;
    private boolean status;
}
