/*
 * Holds one report row for a branch: serial number, zone and branch name, then paired quantity and
 * amount strings for funded products, non-funded products and totals.
 */
package com.miterex.corporate.report.freshCreProRec;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode, toString and a no-argument constructor for
 * these fields.
 */
@Data
public class FreshCreProRec {

    private String sl_no;
    private String zones_name;
    private String branch_name;

    //FUNDED
    private String cash_credit_qty;
    private String cash_credit_amt;

    private String loan_gen_qty;
    private String loan_gen_amt;

    private String overdraft_qty;
    private String overdraft_amt;

    private String cons_fin_qty;
    private String cons_fin_amt;

    private String ibp_qty;
    private String ibp_amt;

    private String agri_credit_qty;
    private String agri_credit_amt;

    private String upbl_qty;
    private String upbl_amt;

    private String pif_qty;
    private String pif_amt;

    private String lim_qty;
    private String lim_amt;

    private String lease_qty;
    private String lease_amt;

    /**
     * Totals are separate strings; nothing here sums the product fields into them.
     */
    private String total_funded_qty;
    private String total_funded_amt;

    //NON FUNDED
    private String bg_qty;
    private String bg_amt;

    private String lc_qty;
    private String lc_amt;

    private String bblc_qty;
    private String bblc_amt;

    private String ifbc_qty;
    private String ifbc_amt;

    private String total_non_funded_qty;
    private String total_non_funded_amt;

    //TOTAL
    private String grand_total_qty;
    private String grand_total_amt;

}
