/*
 * Lookup value keyed by a String incomeTypeId, with a name and a status flag; equality ignores
 * inherited BaseInfo fields.
 */
package com.miterex.retail.lookup.incometyper;

import com.miterex.base.BaseInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class IncomeTypeDto extends BaseInfo {
    private String incomeTypeId;
    private String name;
    private boolean status;
}
