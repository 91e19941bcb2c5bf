/*
 * Lombok-generated data holder for one year's totals (debit and credit entry counts, their sums,
 * and earnings), all kept as strings and linked to a GeneralInfo record.
 */
package com.miterex.corporate.turnOverOtherBank;

import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;

@Data
public class TurnOverOtherBankYearlySummary {

    private Long id;
    private String year;
    private String totalDrEntries;
    private String totalDrSummation;
    private String totalCrEntries;
    private String totalCrSummation;
    private String totalEarnings;
    private GeneralInfo generalInfo;

}
