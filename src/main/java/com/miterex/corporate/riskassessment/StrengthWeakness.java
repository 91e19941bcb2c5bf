/*
 * Four free-text fields for one record, linked to a GeneralInfo and carrying audit fields
 * inherited from BaseInfo.
 */
package com.miterex.corporate.riskassessment;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import lombok.Data;

@Data
public class StrengthWeakness extends BaseInfo {
    private Long id;
    private String strength;
    private String weakness;
    private String opportunity;
    private String threat;

    private GeneralInfo generalInfo;
}
