/*
 * Integer cusTypeId, name and primitive status flag; Lombok exposes the flag as isStatus and
 * setStatus, defaulting to false.
 */
package com.miterex.retail.lookup.customertyper;

import com.miterex.base.BaseInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class CustomerTypeRetailDto extends BaseInfo {
    private Integer cusTypeId;
    private String name;
    private boolean status;
}
