/*
 * Holds one year's debit and credit entry counts, their sums and earnings as strings, tied to a
 * GeneralInfo record; Lombok @Data supplies accessors, equals, hashCode and toString.
 */
package com.miterex.corporate.turnOverOurBank;

import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;

@Data
public class TurnOverOurBankYearlySummary {
    private Long id;
    private String year;
    private String totalDrEntries;
    private String totalDrSummation;
    private String totalCrEntries;
    private String totalCrSummation;
    private String totalEarnings;
    private GeneralInfo generalInfo;
}
