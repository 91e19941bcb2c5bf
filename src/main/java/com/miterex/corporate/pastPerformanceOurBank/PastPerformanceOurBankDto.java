/*
 * Stores one customer's past performance record, holding its child rows; save treats a null id as
 * new.
 */
package com.miterex.corporate.pastPerformanceOurBank;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;

import java.util.List;

@Data
public class PastPerformanceOurBankDto extends BaseInfo {
    private Long id;
    private String customerName;
    private String customerId;
    private String fetchType;
    private List<PastPerformanceOurBankChildDto> childList;
    private GeneralInfo generalInfo;
}
