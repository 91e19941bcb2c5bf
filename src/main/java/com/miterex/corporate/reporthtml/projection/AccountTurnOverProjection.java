/*
 * Holds one account turnover row; credit and debit sums stay strings, with Lombok-generated
 * accessors.
 */
package com.miterex.corporate.reporthtml.projection;

import lombok.Data;

@Data
public class AccountTurnOverProjection {
    private String year;
    private String bank;
    private String account_NAME;
    private String credit_SUM;
    private String debit_SUM;


}
