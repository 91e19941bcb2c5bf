/*
 * Carries the demographic filter that the controller forwards as JSON, where missing ages read as
 * 0.
 */
package com.miterex.report.demographicReport;

import lombok.Data;

@Data
public class DemographicReportReqDto {
    private int demographicAgeFrom;
    private int demographicAgeTo;
    private String demographicProfession;
    private String demographicDivision;
    private String demographicDistrict;
    private String demographicZone;
}
