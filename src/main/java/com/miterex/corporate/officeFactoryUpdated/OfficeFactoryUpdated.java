/*
 * Data record for one updated office or factory entry of a customer, with its child rows; the
 * controller's creation fields come from BaseInfo.
 */
package com.miterex.corporate.officeFactoryUpdated;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;

import java.util.List;

@Data
public class OfficeFactoryUpdated extends BaseInfo {

    private Integer id;
    private String customerName;
    private String customerId;
    private GeneralInfo generalInfo;
    private String fetchType;
    private List<OfficeFactoryUpdatedChild> childList;
}
