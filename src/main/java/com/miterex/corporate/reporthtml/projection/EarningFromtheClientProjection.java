/*
 * Carries only customer_NAME; Lombok generates the accessors, equality and string form.
 */
package com.miterex.corporate.reporthtml.projection;

import lombok.Data;

@Data
public class EarningFromtheClientProjection {
    private String customer_NAME;
}
