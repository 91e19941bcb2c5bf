/*
 * Holds one customer's financial statement header, with general info, a fetch type and its yearly
 * child rows, exchanged as JSON.
 */
package com.miterex.corporate.busPerforFinanStat;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;

import java.util.List;

@Data
public class BusPerforFinanStat extends BaseInfo {
    private Long id;
    private String customerName;
    private String customerId;
    private GeneralInfo generalInfo;
    private String fetchType;
    private List<BusPerforFinanStatChild> childList;
}
