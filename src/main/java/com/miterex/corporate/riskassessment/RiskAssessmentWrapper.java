/*
 * Pairs a list of risk mitigations with one strength/weakness record for a single response.
 */
package com.miterex.corporate.riskassessment;

import java.util.List;

import lombok.Data;

@Data
public class RiskAssessmentWrapper {
    private List<RiskMitigation> riskMitigation;
    private StrengthWeakness strengthWeakness;
}
