/*
 * Data holder for one bank account record of a corporate client, combining identifying, balance,
 * sanction and introducer details with the shared audit fields it inherits, and linked to its
 * corporate record through a nested general-info object.
 */
package com.miterex.corporate.accountinfo;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import java.util.Date;

import lombok.Data;
import org.springframework.format.annotation.DateTimeFormat;

@Data
public class AccountInfo extends BaseInfo {
    private Long accountInfoId;
    private String branchName;
    private String accountType;
    private String accountNo;
    /**
     * Both date fields bind from request text in yyyy-MM-dd form, so "2023-04-01"-style values
     * convert straight into a Date.
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date accountOpenDate;
    private String sixMonthAvgBalance;
    private String lastBalance;
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date firstSactionDate;
    private String sactionAmount;
    private String introducerAccountNo;
    private String introducerName;
    private String rmName;
    private String note;

    /**
     * Only the corporate id is filled in here by the controller, which is enough to tie the
     * account to its owner.
     */
    private GeneralInfo generalInfo;
}
