/*
 * Holds one row of values, all as strings, in a plain bean whose accessors, equals, hashCode and
 * toString come from Lombok's @Data.
 */
package com.miterex.corporate.reporthtml.projection;

import lombok.Data;

@Data
public class OdOutstandingProjection {
    private String customer_NAME;
    /**
     * Amounts are stored as text, so any arithmetic must parse them first.
     */
    private String fsum_odlmt;
    private String remarks;
    private String fsum_odos;
    private String od_NO;

    private String reason;
    private String approval_REF;
    private String expiry;
    private String limits;
    private String outstanding;


}
