/*
 * Lombok data holder for one customer's packing-credit update, holding its child account rows in a
 * list; equals and hashCode skip the BaseInfo audit fields.
 */
package com.miterex.corporate.packingcreditupdate;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class PackingCreditUpdate extends BaseInfo {

    private Integer id;
    private String customerName;

    private String customerId;

    private List<PackingCreditUpdateChild> packingCreditUpdateChildList;

    private String fetchType;

    private GeneralInfo generalInfo;
}
