/*
 * Lookup entry with a nullable Long id, a name and a status flag, plus audit fields.
 */
package com.miterex.cardgateway.lookup.customertype;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class CustomerTypeDto extends BaseInfo {
    private Long cusTypeId;
    private String name;
    private boolean status;
}
