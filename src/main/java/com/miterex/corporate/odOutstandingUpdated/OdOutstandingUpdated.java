/*
 * Holds one customer's OD outstanding record with its child rows, fetch type and general info;
 * Lombok generates accessors, and equality ignores BaseInfo fields.
 */
package com.miterex.corporate.odOutstandingUpdated;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

@Data
@EqualsAndHashCode(callSuper = false)
public class OdOutstandingUpdated extends BaseInfo {
    private Integer id;
    private String customerName;
    private String customerId;
    private String fetchType;
    private List<OdOutstandingUpdatedChild> childList;
    private GeneralInfo generalInfo;
}
