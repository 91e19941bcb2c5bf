/*
 * Holds one bank account's import and export figures for a year, tied to a corporate through
 * GeneralInfo; counts and amounts are strings, so nothing here checks they are numeric.
 */
package com.miterex.corporate.importExportOtherBank;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;

@Data
public class ImportExportOtherBankChildDto extends BaseInfo {

    private Long id;
    private String nameOfTheBank;
    private String branchName;
    private String accNo;
    private String accName;
    private String year;
    private String importNumberOfLcs;
    private String importAmount;
    private String exportNoOfBills;
    private String exportAmount;
    private GeneralInfo generalInfo;

}
