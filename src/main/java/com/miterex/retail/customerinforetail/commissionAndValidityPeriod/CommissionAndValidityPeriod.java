/*
 * Carries commission and validity values as text for the loan named by genLoanId, plus the
 * BaseInfo audit fields.
 */
package com.miterex.retail.customerinforetail.commissionAndValidityPeriod;

import com.miterex.base.BaseInfo;

import lombok.Data;

@Data
public class CommissionAndValidityPeriod extends BaseInfo {
    private Long id;
    private String commission;
    private String validity;
    private String genLoanId;

}
