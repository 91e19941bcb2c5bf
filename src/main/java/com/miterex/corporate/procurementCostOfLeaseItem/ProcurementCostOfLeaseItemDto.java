/*
 * One cost line with a particulars label and an amount held as a string, linked to a GeneralInfo.
 */
package com.miterex.corporate.procurementCostOfLeaseItem;

import com.miterex.corporate.corporateinfo.GeneralInfo;

import lombok.Data;

@Data
public class ProcurementCostOfLeaseItemDto {

    private Long id;
    private String particulars;
    private String amount;
    private GeneralInfo generalInfo;
}
