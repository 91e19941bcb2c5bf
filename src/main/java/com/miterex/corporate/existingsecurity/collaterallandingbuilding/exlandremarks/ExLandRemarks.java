/*
 * Carries one free-text remark linked to a GeneralInfo record; Lombok builds accessors, and
 * equals/hashCode leave out the inherited BaseInfo fields.
 */
package com.miterex.corporate.existingsecurity.collaterallandingbuilding.exlandremarks;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class ExLandRemarks extends BaseInfo{

    private Long id;
    private String exlandRemarks;

    private GeneralInfo generalInfo;
}
