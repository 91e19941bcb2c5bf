/*
 * Holds one row of the role-wise file tracking report; Lombok @Data supplies its accessors.
 */
package com.miterex.report.userRoleWiseFileTrackingReport;

import lombok.Data;

@Data
public class UserRoleWiseFileTrackingDto {
    private String username;
    private String userRole;
    private String receivedDate;
    private String actionTakenDate;
    private String leadTime;


}
