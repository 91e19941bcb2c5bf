/*
 * Holds one report row per branch in a zone, with quantity and amount pairs for funded and
 * non-funded new, renewal, renewal-enh and enh entries, all stored as strings.
 */
package com.miterex.corporate.settings.reports.ZnWiseAllBrnAndProTypWiseCreProRec;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every field.
 */
@Data
public class ZnWiseAllBrnAndProTypWiseCreProRec {

    private String slNo;
    private String zoneName;
    private String branchName;
    private String branchCode;

    private String fundedNewQty;
    private String fundedNewAmt;
    private String fundedRenewalQty;
    private String fundedRenewalAmt;
    private String fundedRenewalEnhQty;
    private String fundedRenewalEnhAmt;
    private String fundedEnhQty;
    private String fundedEnhAmt;
    /**
     * Totals are plain stored values: nothing here sums the columns, so callers must fill them.
     */
    private String fundedTotalQty;
    private String fundedTotalAmt;

    private String nonFundedNewQty;
    private String nonFundedNewAmt;
    private String nonFundedRenewalQty;
    private String nonFundedRenewalAmt;
    private String nonFundedRenewalEnhQty;
    private String nonFundedRenewalEnhAmt;
    private String nonFundedEnhQty;
    private String nonFundedEnhAmt;
    private String nonFundedTotalQty;
    private String nonFundedTotalAmt;

    private String grandTotalQty;
    private String grandTotalAmt;
}
