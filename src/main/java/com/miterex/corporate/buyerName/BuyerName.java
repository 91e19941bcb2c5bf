/*
 * A buyer name tied to a GeneralInfo, whose inherited audit fields are left out of equals and
 * hashCode.
 */
package com.miterex.corporate.buyerName;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class BuyerName extends BaseInfo {
    private Long id;
    private String name;
    private GeneralInfo generalInfo;
}
