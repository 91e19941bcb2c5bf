/*
 * Holds one row of string values in a bean; Lombok's @Data supplies its getters, setters, equals,
 * hashCode and toString.
 */
package com.miterex.corporate.reporthtml.projection;

import lombok.Data;

@Data
public class PackingCreditProject {
    private String customer_NAME;
    private String account_NO;
    /**
     * Dates are kept as plain strings, unparsed.
     */
    private String expiry_DATE;
    private String fsum_PCOS;
    private String fsum_PDISAMO;
    private String outstanding_AMOUNT;
    private String reason_OVERDUE;
    private String disbursement_AMOUNT;
    private String date_OF_CREATION;



}
