/*
 * Mutable holder of nine String values, one of them a customer name.
 */
package com.miterex.corporate.reporthtml.projection;

import lombok.Data;

/**
 * The generated no-argument constructor and setters leave each field null until it is assigned.
 */
@Data
public class FacilitySummaryTotalProjection {

    private String customer_NAME;
    private String osf;
    private String fund_OVERDUE;
    private String osn;
    private String non_FINAL_EX_LIMIT;
    private String fun_FINAL_EX_LIMIT;
    private String fun_FINAL_PROP_LIMIT;
    private String nonfund_OVERDUE;
    private String non_FINAL_PROP_LIMIT;
}
