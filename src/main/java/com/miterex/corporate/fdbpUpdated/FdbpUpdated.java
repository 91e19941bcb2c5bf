/*
 * Lombok data holder for one customer's record and its child account rows; the created-by and
 * created-date setters are inherited.
 */
package com.miterex.corporate.fdbpUpdated;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;

import java.util.List;

@Data
public class FdbpUpdated extends BaseInfo {
    private Long id;
    private String customerId;
    private String customerName;
    private String fetchType;
    private List<FdbpUpdatedChild> childList;
    private GeneralInfo generalInfo;
}
