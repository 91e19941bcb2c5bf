/*
 * Plain data record sent as JSON by LowCostUpdateController and read back from the remote
 * services. Lombok @Data generates its accessors, equals, hashCode and toString. Its fields form
 * three parallel groups, each an account string, a total amount and a list of high cost account
 * entries.
 */
package com.miterex.corporate.lowcostupdate;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;

import java.util.List;

@Data
public class LowCostUpdate extends BaseInfo {

    private int id;

    private String relatedNumLowCostAccount;

    private double relatedLowTotalAmt;

    private List<RelatedNumHighCostAccount> relatedNumHighCostAccounts;

    private String stakeHolderNumLowCostAccount;

    private double stakeHolderLowTotalAmt;

    private List<StakeHolderNumHighCostAccount> stakeHolderNumHighCostAccounts;

    private String relativeNumLowCostAccount;

    private double relativeLowTotalAmt;

    private List<RelativeNumHighCostAccount> relativeNumHighCostAccounts;

    private GeneralInfo generalInfo;
}
