package com.miterex.corporate.financialinfo;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

/* ---------------------------
 A. Fund->*
General Information ID (FK)
Grand Total (Fund)
Grand Total (Non-Fund)
Grand Total (Fund + Non-Fund)
 -------------------------------- */

@Data()
@EqualsAndHashCode(callSuper = false)
public class FundInformation extends BaseInfo{

    /**
     * Not set by the controller when built; the remote side owns the id.
     */
    private Integer fundinfoId;
    private float grandTotalFund;
    private float grandTotalNoFund;
    /**
     * Meant as fund plus non-fund, e.g. 100 + 50 = 150, but the value is taken as given.
     */
    private float grandTotal;
    //Exra point for General Information ID (FK)
    private GeneralInfo generalInfo;

}
