/*
 * Carries one acceptance report row; Lombok @Data generates getters, setters, equals, hashCode and
 * toString.
 */
package com.miterex.corporate.reporthtml.projection;

import lombok.Data;

@Data
public class AcceptanceProjection {
    private String customer_NAME;
    private String fsum_ACLCOS;
    private String lc_NUMBER;
    private String overdue_REASON;
    /**
     * Dates are kept as unparsed strings.
     */
    private String date_OF_MATURITY;
    private String accepting_BANK;
    private String lc_OUTSTANDING;
    
    private String date_OF_ACCEPTANCE;

}
