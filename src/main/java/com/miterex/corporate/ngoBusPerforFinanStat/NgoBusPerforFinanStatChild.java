/*
 * Carries one year's figures for a statement, all kept as strings, so nothing here parses or
 * checks them as numbers.
 */
package com.miterex.corporate.ngoBusPerforFinanStat;

import lombok.Data;

@Data
public class NgoBusPerforFinanStatChild  {

    private Long id;

    private String year;

    private String incomeDonors;

    private String expenditure;

    private String excessBeforeTAX;

    private String excessAfterTAX;

    private String liability;

    private String equity;

    private String totalAssets;

    private String fetchType;

}
