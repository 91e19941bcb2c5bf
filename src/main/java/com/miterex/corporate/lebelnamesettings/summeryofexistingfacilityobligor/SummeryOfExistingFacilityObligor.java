/*
 * Data holder for one row of an obligor's existing-facility summary, with every field except the
 * Integer id held as a String; Lombok generates its accessors, equals and toString.
 */
package com.miterex.corporate.lebelnamesettings.summeryofexistingfacilityobligor;

import lombok.Data;

@Data
public class SummeryOfExistingFacilityObligor {

    private Integer obligorId;
    private String accountTitle;
    private String facility;
    private String limits;
    private String os;
    private String overDueEOL;
    private String interest;
    private String dateOfExpiry;
    private String purpose;
    private String subTotalExcludingFDBPIDBP;
    private String subTotal;
    private String totalExcludingFDBPIDBP;
    private String funded;
    private String nonFunded;
}
