/*
 * Holds one customer's outstanding-update record: customer name and id, a fetch type, GeneralInfo,
 * the per-account child rows, and audit fields from BaseInfo.
 */
package com.miterex.corporate.troutstandingupdate;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;

import java.util.List;

@Data
public class TroutstandingUpdate extends BaseInfo {
    private Integer id;
    private String customerName;
    private String customerId;
    private List<TroutstandingUpdateChild> troutstandingUpdateChildList;
    private String fetchType;
    private GeneralInfo generalInfo;
}
