/*
 * A company's name, account number, account type and position, linked to a GeneralInfo.
 */
package com.miterex.corporate.financialinfo;

import com.miterex.corporate.corporateinfo.GeneralInfo;

import lombok.Data;

@Data
public class CompanyInfo {
    private Long id;
    private String companyName;
    private String accountNo;
    private String accountType;
    private String position;
    private GeneralInfo generalInfo;
}
