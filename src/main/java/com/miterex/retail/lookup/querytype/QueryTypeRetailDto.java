/*
 * Lookup value with a Long queryTypeId, a name and a status flag; equality ignores inherited
 * BaseInfo fields.
 */
package com.miterex.retail.lookup.querytype;

import com.miterex.base.BaseInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class QueryTypeRetailDto extends BaseInfo {
    private Long queryTypeId;
    private String name;
    private boolean status;
}
