/*
 * Wraps a single risk-and-mitigation entry under the JSON property riskAndMitigation, the shape
 * the get endpoint deserializes.
 */
package com.miterex.corporate.riskAndMitigation;

import lombok.Data;

@Data
public class RiskAndMitigationWrapper {
    private RiskAndMitigationDto riskAndMitigation;
}
