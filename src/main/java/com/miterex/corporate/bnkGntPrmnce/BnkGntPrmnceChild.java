/*
 * Holds one yearly row of bank-guarantee figures belonging to a parent record. Lombok generates
 * the accessors, equals and hashCode over these fields.
 */
package com.miterex.corporate.bnkGntPrmnce;

import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode
@Data
public class BnkGntPrmnceChild {
    private Integer id;
    private String year;
    private String bgIssueNo;
    /**
     * Primitive amounts and counts default to zero rather than null when absent.
     */
    private double bgOsAmt;
    private String bgNtInFrc;
    private double bgNtInFrcAmt;
    private int bgOsNo;
    private double bgIssuedAmt;
    private String fetchType;
    private GeneralInfo generalInfo;
}
