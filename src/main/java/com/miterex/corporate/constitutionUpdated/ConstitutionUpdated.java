/*
 * Carries one customer's constitution update: customer identity, a fetch type, child rows for
 * individual people and the linked general-info record.
 */
package com.miterex.corporate.constitutionUpdated;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;

import java.util.List;

@Data
public class ConstitutionUpdated extends BaseInfo {
    private Long id;
    private String customerName;
    private String customerId;
    private String fetchType;
    private List<ConstitutionUpdatedChild> childList;
    private GeneralInfo generalInfo;
}
