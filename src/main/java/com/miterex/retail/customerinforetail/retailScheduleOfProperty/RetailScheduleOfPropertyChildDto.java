/*
 * Holds one row of a property schedule: land-location and record fields kept as plain strings,
 * plus a generalInfo string; Lombok @Data generates the accessors, equals, hashCode and toString.
 */
package com.miterex.retail.customerinforetail.retailScheduleOfProperty;

import com.miterex.base.BaseInfo;

import lombok.Data;

@Data
public class RetailScheduleOfPropertyChildDto extends BaseInfo {
    private Long id;
    private String mouza;
    private String khatiyanNo;
    private String dagPlotNo;
    private String others;
    private String upPourashovaCityCorporation;
    private String natureOfLand;
    private String areaOfLand;
    private String generalInfo;
}
