/*
 * Holds one existing FDR record as plain strings, with no logic of its own.
 */
package com.miterex.corporate.reporthtml.projection;

import lombok.Data;

@Data
public class ExistingFDRProjection {
    private String  customer_NAME;
    private String  fsum_FCVAL;
    private String  face_VALUE;
    private String  deposite_TYPE;
    private String  fsum_PRSVAL;
    private String  present_VALUE;
    private String  rate_INTEREST;
    /**
     * Dates are stored as unparsed text, so nothing here checks their format.
     */
    private String  maturity_DATE;
    private String  issue_DATE;
    private String  name_OF_BENEFIDARY;
    private String  issuing_AUTHORUTY;
}
