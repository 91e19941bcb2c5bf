/*
 * One additional-comfort row: beneficiary name, number of shares, face value and mkvSixMonthAvg,
 * all as strings, with a general-info link.
 */
package com.miterex.corporate.existingsecurity.additionalcomfort;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import lombok.Data;

@Data
public class ExAdditionalComfort extends BaseInfo {
    private Long id;
    private String nameOfBeneficiary;
    private String noOfShares;
    private String faceValue;
    private String mkvSixMonthAvg;
    private GeneralInfo generalInfo;
}
