/*
 * Debt burden ratio record exchanged as JSON between the borrower controller and the retail
 * service.
 */
package com.miterex.retail.customerinforetail.debtBurdenRatio;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class DebtBurdenRatioDto extends BaseInfo {

    private Long id;
    private String debtBurdenRatio;
    private int applicantNumber;
    private String generalInfo;

}
