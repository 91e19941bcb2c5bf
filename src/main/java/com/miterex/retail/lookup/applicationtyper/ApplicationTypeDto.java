/*
 * Long appTypeId with a name and boolean status; Lombok names the flag's getter isStatus, not
 * getStatus.
 */
package com.miterex.retail.lookup.applicationtyper;

import com.miterex.base.BaseInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class ApplicationTypeDto extends BaseInfo {
    private Long appTypeId;
    private String name;
    private boolean status;
}
