/*
 * Request body for the batch mitigation save; the list starts empty, not null.
 */
package com.miterex.corporate.riskassessment;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class RiskMitigationWrapper {
    private List<RiskMitigation> risk_mitigation_list = new ArrayList<>();
}
