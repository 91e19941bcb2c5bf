/*
 * Share or bond update record for one customer, holding its child holdings, general info and a
 * fetch type; equals and hashCode ignore BaseInfo fields.
 */
package com.miterex.corporate.proposedSecurity.psShareBondUpdated;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class PSShareBondUpdated extends BaseInfo {

    private Long id;
    private String customerId;
    private String customerName;
    private List<PSShareBondUpdatedChild> childList;
    private GeneralInfo generalInfo;
    private String fetchType;
}
