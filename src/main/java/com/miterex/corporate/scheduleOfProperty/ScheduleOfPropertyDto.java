/*
 * Flat row describing one property in a schedule, with land record numbers, location, land nature
 * and area, construction, title, and the owning corporate id.
 */
package com.miterex.corporate.scheduleOfProperty;

import lombok.Data;

@Data
public class ScheduleOfPropertyDto {

    private Long id;

    private String mouza;

    private String khatiyanNo;

    private String dagPlotNo;

    private String others;

    private String upPourashovaCityCorporation;

    private String natureOfLand;

    private String areaOfLand;

    private String construction;

    private String title;

    private String corporateId;
}
