/*
 * Body for the liabilities endpoints: child rows that get audit stamps on save, a Long id list and
 * a generalInfo string, with accessors from @Data.
 */
package com.miterex.retail.customerinforetail.informationRegardingExistingLiabilities;

import com.miterex.base.BaseInfo;
import lombok.Data;

import java.util.List;

@Data
public class InformationRegardingExistingLiabilitiesDto extends BaseInfo {
    private List<InformationRegardingExistingLiabilitiesChildDto> childList;
    private List<Long> toBeDeletedIds;
    private String generalInfo;
}
