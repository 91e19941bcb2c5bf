/*
 * Lombok data holder for one updated proposed-security record: customer fields, fetch type, child
 * rows, owning GeneralInfo, plus the BaseInfo creator fields that save stamps.
 */
package com.miterex.corporate.proposedSecurityUpdated;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;

import java.util.List;

@Data
public class ProposedSecurityUpdated extends BaseInfo{
    private Integer id;
    private String customerName;
    private String customerId;
    private String fetchType;
    private List<ProposedSecurityUpdatedChild> childList;
    private GeneralInfo generalInfo;
}
