/*
 * Holds a loan's collateral security valuation figures as text, linked by loanId; Lombok generates
 * accessors and constructors, and the audit fields come from BaseInfo.
 */
package com.miterex.retail.valuationOfCollateral.conValueOfCollSecurity;

import com.miterex.base.BaseInfo;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class ConValueOfCollSecurity extends BaseInfo {

    private Long id;
    private String marketValue;
    private String mv;
    private String fsvByBank;
    private String fsvBySurveyor;
    private Long loanId;
}
