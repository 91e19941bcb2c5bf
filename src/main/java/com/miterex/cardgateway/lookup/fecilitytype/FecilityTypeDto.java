/*
 * Lookup entry with a String id, a name and a status flag, plus BaseInfo audit fields.
 */
package com.miterex.cardgateway.lookup.fecilitytype;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class FecilityTypeDto extends BaseInfo {
    private String fecilityId;
    private String name;
    private boolean status;
}
