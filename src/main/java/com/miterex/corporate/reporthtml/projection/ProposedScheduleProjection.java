/*
 * Holds one proposed schedule record as strings, with Lombok @Data accessors.
 */
package com.miterex.corporate.reporthtml.projection;

import lombok.Data;

@Data
public class ProposedScheduleProjection {

    private String customer_NAME;

    private String schedule_NO;

    private String schedule_DETAILS;

}
