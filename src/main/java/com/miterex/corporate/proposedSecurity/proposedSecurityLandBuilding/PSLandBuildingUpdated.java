/*
 * Land-and-building security record for a customer, holding its property entries and schedule
 * entries as lists, linked to a corporate through GeneralInfo.
 */
package com.miterex.corporate.proposedSecurity.proposedSecurityLandBuilding;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import java.util.List;

import lombok.Data;

@Data
public class PSLandBuildingUpdated extends BaseInfo {

	private Long id;

	private String customerName;

	private String customerId;

	private List<PSLandBuildingUpdatedChild> childList;

	private List<PSLandBuildingUpdatedSchedule> scheduleList;

	private GeneralInfo generalInfo;

}
