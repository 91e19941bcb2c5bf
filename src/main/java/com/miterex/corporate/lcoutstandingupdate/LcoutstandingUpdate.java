/*
 * Carries one customer's LC outstanding update: the customer name and id, a fetch type, linked
 * general info and the list of per-LC child rows.
 */
package com.miterex.corporate.lcoutstandingupdate;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = false)
@Data
public class LcoutstandingUpdate extends BaseInfo {
    private Integer id;
    private String customerName;
    private String customerId;
    private List<LcoutstandingUpdateChild> lcoutstandingUpdateChildren;
    private String fetchType;
    private GeneralInfo generalInfo;
}
