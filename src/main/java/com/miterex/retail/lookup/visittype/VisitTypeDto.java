/*
 * Lookup value keyed by a String visitTypeId, with a name and no status flag; equality ignores
 * BaseInfo fields.
 */
package com.miterex.retail.lookup.visittype;

import com.miterex.base.BaseInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class VisitTypeDto extends BaseInfo {
    private String visitTypeId;
    private String name;
}
