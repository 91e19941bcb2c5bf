/*
 * Lookup entry with a nullable Long id, a name and a status flag, plus inherited audit fields.
 */
package com.miterex.cardgateway.lookup.ownershipstatus;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class OwnershipStatusDto extends BaseInfo {
    private Long ownershipStatusid;
    private String name;
    private boolean status;
}
