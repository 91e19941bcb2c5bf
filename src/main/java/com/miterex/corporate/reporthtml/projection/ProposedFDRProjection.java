/*
 * Holds one proposed FDR record as plain strings; Lombok @Data generates its getters, setters,
 * equals, hashCode, toString and no-argument constructor.
 */
package com.miterex.corporate.reporthtml.projection;

import lombok.Data;

@Data
public class ProposedFDRProjection {

    private String customer_NAME;

    /**
     * Amounts, rates and dates are kept as unparsed text, so no numeric or date checks apply.
     */
    private String fsum_FCVAL;

    private String face_VALUE;

    private String deposite_TYPE;

    private String fsum_PRSVAL;

    private String present_VALUE;

    private String maturity_DATE;

    private String issuing_AUTH;

    private String interest_RATE;

    private String issue_DATE;

    private String benfidary_NAME;
}
