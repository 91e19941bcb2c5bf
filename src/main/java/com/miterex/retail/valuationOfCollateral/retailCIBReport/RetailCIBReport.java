/*
 * Holds one CIB report value for a loan, keyed by loanId; the audit and user-name fields it
 * inherits from BaseInfo are filled in by the controller.
 */
package com.miterex.retail.valuationOfCollateral.retailCIBReport;

import com.miterex.base.BaseInfo;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class RetailCIBReport extends BaseInfo {
    private Long id;
    private String value;
    private Long loanId;
}
