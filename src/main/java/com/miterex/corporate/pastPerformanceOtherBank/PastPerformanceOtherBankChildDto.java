/*
 * Lombok data class for one child row of a PastPerformanceOtherBankDto, holding bank, account and
 * facility text fields. The controller sets its inherited BaseInfo audit fields.
 */
package com.miterex.corporate.pastPerformanceOtherBank;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;

@Data
public class PastPerformanceOtherBankChildDto extends BaseInfo {

    private Long id;
    private String nameOfTheBank;
    private String branchName;
    private String accNo;
    private String accName;
    private String facilityType;
    private String year;
    private String number;
    private String amountInFigure;
    private GeneralInfo generalInfo;

}
