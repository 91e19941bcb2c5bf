/*
 * Single-field holder for customer_NAME, with Lombok-generated getter, setter, equals and
 * toString.
 */
package com.miterex.corporate.reporthtml.projection;

import lombok.Data;

@Data
public class DebtStructureProjection {
    private String customer_NAME;
}
