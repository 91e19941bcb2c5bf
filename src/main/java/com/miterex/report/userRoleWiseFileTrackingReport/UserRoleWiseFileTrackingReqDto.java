/*
 * Request body for the file tracking lookup, carrying fileRef and subDate as strings.
 */
package com.miterex.report.userRoleWiseFileTrackingReport;

import lombok.Data;

@Data
public class UserRoleWiseFileTrackingReqDto {
    private  String fileRef;
    private String subDate;
}
