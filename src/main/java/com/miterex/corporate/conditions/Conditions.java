/*
 * Conditions text with a String id and its GeneralInfo, and equality compares these three fields
 * but not the inherited audit data.
 */
package com.miterex.corporate.conditions;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class Conditions extends BaseInfo {
    private String id;
    private String conditions;
    private GeneralInfo generalInfo;
}
