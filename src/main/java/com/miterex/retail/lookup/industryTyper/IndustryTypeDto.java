/*
 * Lookup value with a Long industryTypeId, a name and a status flag; equality ignores inherited
 * BaseInfo fields.
 */
package com.miterex.retail.lookup.industryTyper;

import com.miterex.base.BaseInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class IndustryTypeDto extends BaseInfo {
    private Long industryTypeId;
    private String name;
    private boolean status;
}
