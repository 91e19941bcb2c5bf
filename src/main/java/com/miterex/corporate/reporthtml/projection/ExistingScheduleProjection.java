/*
 * Carries a customer name and two schedule strings; Lombok generates all accessors.
 */
package com.miterex.corporate.reporthtml.projection;

import lombok.Data;

@Data
public class ExistingScheduleProjection {
    private String  customer_NAME;
    private String  ex_SCHEDULE_ID;
    private String  ex_SCHEDULE_DLS;
}
