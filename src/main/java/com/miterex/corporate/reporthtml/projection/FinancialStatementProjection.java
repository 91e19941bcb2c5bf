/*
 * Holds six String fields, three of them named per year; Lombok @Data generates accessors and
 * equality, and leaves fields null until set.
 */
package com.miterex.corporate.reporthtml.projection;

import lombok.Data;

@Data
public class FinancialStatementProjection {

    private String customer_NAME;
    private String third_YEAR;
    private String second_YEAR;
    private String rowsl;
    private String items;
    private String first_YEAR;
}
