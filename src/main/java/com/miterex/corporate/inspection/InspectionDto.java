/*
 * Details text with an id and its GeneralInfo, and the inherited audit fields take no part in
 * equals or hashCode.
 */
package com.miterex.corporate.inspection;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class InspectionDto extends BaseInfo {
    private Long id;
    private String details;
    private GeneralInfo generalInfo;
}
