/*
 * Holds one customer's business-particulars record: customer name and id, a fetch type, its child
 * detail lines and general info, plus the inherited created-by and created-date fields that the
 * save endpoint sets.
 */
package com.miterex.corporate.particularOfBusinessUpdated;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;

import java.util.List;

@Data
public class ParticularOfBusinessUpdated extends BaseInfo {
    private Integer id;
    private String customerName;
    private String customerId;
    private String fetchType;
    private List<ParticulartOfBusinessUpdatedChild> childList;
    private GeneralInfo generalInfo;
}
