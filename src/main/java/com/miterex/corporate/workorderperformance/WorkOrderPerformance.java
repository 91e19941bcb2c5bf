/*
 * Holds one row of past work order performance for a corporate, linked through generalInfo;
 * Lombok's @Data generates its accessors, equals, hashCode and toString.
 */
package com.miterex.corporate.workorderperformance;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import lombok.Data;

@Data
public class WorkOrderPerformance extends BaseInfo {
    private Long workorderperformanceID;
    private String workDescription;
    private String awardingAuthority;
    private String valueOfWork;
    private String financialYear;
    private String status;
    private GeneralInfo generalInfo;
}
