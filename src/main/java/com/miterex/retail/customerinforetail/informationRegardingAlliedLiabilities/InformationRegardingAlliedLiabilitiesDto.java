/*
 * Wraps a customer's allied-liability rows together with the loan's general info; the controller
 * replaces a null row list with an empty one.
 */
package com.miterex.retail.customerinforetail.informationRegardingAlliedLiabilities;

import com.miterex.base.BaseInfo;
import com.miterex.retail.GeneralInfo.LoanGeneralInfoDTO;
import lombok.Data;

import java.util.List;

@Data
public class InformationRegardingAlliedLiabilitiesDto extends BaseInfo {

    private List<InformationRegardingAlliedLiabilitiesChildDto> childList;
    private LoanGeneralInfoDTO generalInfo;
}
