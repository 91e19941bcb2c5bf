/*
 * Lookup value keyed by a String empStatusId, with a name; Lombok's equals and hashCode skip
 * BaseInfo's fields.
 */
package com.miterex.retail.lookup.employmentstatus;

import com.miterex.base.BaseInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class EmploymentStatusDto extends BaseInfo {
    private String empStatusId;
    private String name;
}
