/*
 * Holds one record of ten string values: customer, account, summary amounts, expiry, disbursed and
 * outstanding amounts, overdue reason and creation date, with Lombok-generated accessors.
 */
package com.miterex.corporate.reporthtml.projection;

import lombok.Data;

@Data
public class TrosProjection {
    private String customer_NAME;
    private String account_NO;
    private String fsum_TRDISAMO;
    private String fsum_TROS;
    private String expiry_ON;
    private String disbure_AMOUNT;
    private String outstanding_AMOUNT;
    private String outstanding_DATE;
    private String reason_OVERDUE;
    private String date_OF_CREATION;
}
