/*
 * One entry in LowCostUpdate's list of related high cost accounts.
 */
package com.miterex.corporate.lowcostupdate;

import lombok.Data;

@Data
public class RelatedNumHighCostAccount {

    private int id;

    private String relatedNumHighCostAcc;

    private double relatedHighTotalAmt;
}
