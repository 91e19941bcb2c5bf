/*
 * Lookup entry with a nullable Long id, a name and a status flag, plus audit fields.
 */
package com.miterex.cardgateway.lookup.query;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class QueryTypeDto extends BaseInfo {
    private Long queryTypeId;
    private String name;
    private boolean status;
}
