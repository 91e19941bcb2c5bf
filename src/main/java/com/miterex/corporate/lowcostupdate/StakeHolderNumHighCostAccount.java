/*
 * One entry in LowCostUpdate's list of stakeholder high cost accounts.
 */
package com.miterex.corporate.lowcostupdate;

import lombok.Data;

@Data
public class StakeHolderNumHighCostAccount {
    private int id;

    private String stakeHolderNumHighCostAcc;

    private double stakeHolderHighTotalAmt;
}
