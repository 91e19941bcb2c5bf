/*
 * Carries one customer's record with its child rows and schedule entries; the controller sets the
 * inherited creator fields before saving and otherwise passes it through as JSON.
 */
package com.miterex.corporate.existingsecurity.existingSecurityLandBuildingUpdated;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;

import java.util.List;

@Data
public class ExSecLandBuildingUpdated extends BaseInfo {
    private Long id;
    private String customerName;
    private String customerId;
    private List<ExSecLandBuildingUpdatedChild> childList;
    private List<ExSchedule> exScheduleList;
    private String fetchType;
    private GeneralInfo generalInfo;
}
