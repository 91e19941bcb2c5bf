/*
 * A risk entry with its mitigation text, linked to a NatureRisks value and a GeneralInfo record,
 * plus inherited BaseInfo fields.
 */
package com.miterex.corporate.riskassessment;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import com.miterex.corporate.settings.natureofrisks.NatureRisks;

import lombok.Data;

@Data
public class RiskMitigation extends BaseInfo {
    private Long id;
    private String risk;
    private String mitigaiton;

    private NatureRisks natureRisks;
    private GeneralInfo generalInfo;
}
