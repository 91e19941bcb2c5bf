/*
 * Lookup value keyed by a String fecilityId, with a name and a status flag; equality ignores
 * inherited BaseInfo fields.
 */
package com.miterex.retail.lookup.fecilitytyper;

import com.miterex.base.BaseInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class FecilityTypeDto extends BaseInfo {
    private String fecilityId;
    private String name;
    private boolean status;
}
