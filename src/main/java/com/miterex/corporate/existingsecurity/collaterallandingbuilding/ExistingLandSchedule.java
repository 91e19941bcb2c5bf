/*
 * Holds one numbered land schedule entry and its details, tied to a GeneralInfo record; Lombok
 * builds accessors, and equality ignores inherited BaseInfo fields.
 */
package com.miterex.corporate.existingsecurity.collaterallandingbuilding;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class ExistingLandSchedule extends BaseInfo {

    private Long id;
    private String scheduleNo;
    private String scheduleDetails;

    private GeneralInfo generalInfo;


}
