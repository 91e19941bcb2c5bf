/*
 * Lookup entry with a nullable Long id, a name and a status flag, plus audit fields.
 */
package com.miterex.cardgateway.lookup.applicationtype;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class ApplicationTypeDto extends BaseInfo {
    private Long appTypeId;
    private String name;
    private boolean status;
}
