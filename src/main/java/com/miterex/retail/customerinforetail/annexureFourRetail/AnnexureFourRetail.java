/*
 * Holds one row of annexure four for a loan: an item with an optional day count, present and
 * projected cycle dates and amounts, two boolean flags and an ordering number, plus audit fields
 * inherited from BaseInfo.
 */
package com.miterex.retail.customerinforetail.annexureFourRetail;

import com.miterex.base.BaseInfo;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class AnnexureFourRetail extends BaseInfo {

    private Long id;
    private String items;
    private Integer days;
    private String presentYearCycleDate;
    private String presentYearCycleTaka;
    private String projectedYearCycleDate;
    private String projectedYearCycleTaka;
    private boolean staticInputField;
    private boolean daysFieldRequired;
    private int seq;
    private String genLoanId;
}
