/*
 * Holds one record's id, GeneralInfo and child entries; Lombok @Data generates accessors, equals,
 * hashCode and toString over these fields.
 */
package com.miterex.corporate.procurementCostOfLeaseItem;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import java.util.List;

import lombok.Data;

@Data
public class ProcurementCostOfLeaseItemWrapper extends BaseInfo {

    private Long id;
    private List<ProcurementCostOfLeaseItemDto> childList;
    private GeneralInfo generalInfo;
}
