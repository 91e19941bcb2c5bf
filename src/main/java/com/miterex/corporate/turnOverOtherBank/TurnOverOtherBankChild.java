/*
 * One account's yearly debit and credit entry counts and sums, plus earnings, at a named bank and
 * branch, all held as strings, with Lombok-generated accessors.
 */
package com.miterex.corporate.turnOverOtherBank;

import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;

@Data
public class TurnOverOtherBankChild {

    private Long id;
    private String nameOfBank;
    private String branch;
    private String accNo;
    private String accName;
    private String year;
    private String drEntries;
    private String drSummation;
    private String crEntries;
    private String crSummation;
    private String earnings;
    private String fetchType;
    private GeneralInfo generalInfo;
}
