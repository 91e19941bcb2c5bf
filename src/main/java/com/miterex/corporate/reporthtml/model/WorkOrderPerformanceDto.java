/*
 * Holds five text fields describing one work order; Lombok generates accessors, equality and
 * toString.
 */
package com.miterex.corporate.reporthtml.model;

import lombok.Data;

@Data
public class WorkOrderPerformanceDto {

    private String workDescription;

    private String status;

    private String awardingAuthority;

    private String financialYear;

    private String valueOfWork;

}
