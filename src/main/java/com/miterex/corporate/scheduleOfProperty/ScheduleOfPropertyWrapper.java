/*
 * Envelope for one customer's property schedule, with audit fields from BaseInfo, an id, the
 * property rows and general info, exchanged with the corporate service.
 */
package com.miterex.corporate.scheduleOfProperty;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import java.util.List;

import lombok.Data;

@Data
public class ScheduleOfPropertyWrapper extends BaseInfo {

    private Long id;

    private List<ScheduleOfPropertyDto> childList;

    private GeneralInfo generalInfo;

}
