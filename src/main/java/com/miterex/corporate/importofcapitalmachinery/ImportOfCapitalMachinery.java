/*
 * Record of capital machinery imports per bank and year, giving LC counts and amounts opened and
 * retired. Every figure is a String, so callers parse any numbers themselves.
 */
package com.miterex.corporate.importofcapitalmachinery;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class ImportOfCapitalMachinery extends BaseInfo {

    private Long importOfCapitalMachineryID;

    private String bank;

    private String year;

    private String lcOpenedNo;

    private String lcOpenedAmount;

    private String docsRetiredNo;

    private String docsRetiredAmount;

    private String amountOfLCOC;

    private String remarks;

    private String fetch_type;

    private GeneralInfo generalInfo;


}
