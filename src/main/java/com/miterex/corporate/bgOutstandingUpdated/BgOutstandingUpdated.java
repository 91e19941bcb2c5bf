/*
 * Lombok-generated holder for one customer's updated outstanding guarantee entry with its child
 * detail rows; the createdBy and createdDate setters used by the controller come from BaseInfo.
 */
package com.miterex.corporate.bgOutstandingUpdated;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import java.util.List;

import lombok.Data;

@Data
public class BgOutstandingUpdated extends BaseInfo {
    private Long id;
    private String customerId;
    private String customerName;
    private String fetchType;

    private List<BgOutstandingUpdatedChild> childList;
    private GeneralInfo generalInfo;
}
