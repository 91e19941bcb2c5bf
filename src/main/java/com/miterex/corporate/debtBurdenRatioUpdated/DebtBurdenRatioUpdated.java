/*
 * Debt burden ratio record for a customer, holding its child rows and general info, with audit
 * fields inherited from BaseInfo.
 */
package com.miterex.corporate.debtBurdenRatioUpdated;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;

import java.util.List;

@Data
public class DebtBurdenRatioUpdated extends BaseInfo {

    private Integer id;
    private String customerName;
    private List<DebtBurdenRatioUpdatedChild> childList;
    private GeneralInfo generalInfo;
}
