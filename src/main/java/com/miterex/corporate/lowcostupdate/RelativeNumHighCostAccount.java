/*
 * One entry in LowCostUpdate's list of relative high cost accounts.
 */
package com.miterex.corporate.lowcostupdate;

import lombok.Data;

@Data
public class RelativeNumHighCostAccount {
    private int id;

    private String relativeNumHighCostAcc;

    private double relativeHighTotalAmt;
}
