/*
 * Lookup entry with a String id, a name and a status flag, plus inherited BaseInfo audit fields.
 */
package com.miterex.cardgateway.lookup.liabilitytype;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class LiabilityTypeDto extends BaseInfo {
    private String liabilityTypeId;
    private String name;
    private boolean status;
}
