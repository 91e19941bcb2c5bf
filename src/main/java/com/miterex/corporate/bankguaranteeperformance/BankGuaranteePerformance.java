/*
 * Carries bank-guarantee performance figures for an account and year: counts and amounts issued,
 * not in force and outstanding, all stored as strings, plus GeneralInfo and inherited BaseInfo
 * fields.
 */
package com.miterex.corporate.bankguaranteeperformance;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class BankGuaranteePerformance extends BaseInfo {

    private Long bankGuaranteePerformanceId;
    private String titleOfAcc;
    private String year;
    private String bgissuedNo;
    private String bgissuedAmount;
    private String	bgnotInForceNo;
    private String	bgnotInForceAmount;
    private String bgoutstandingNo;
    private String bgoutstandingAmount;
    private String	fetch_type;

    private GeneralInfo generalInfo;
}
