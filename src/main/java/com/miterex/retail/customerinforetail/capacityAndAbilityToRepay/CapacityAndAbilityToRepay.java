/*
 * Holds a Long id over BaseInfo; callSuper = false means equality compares only that id.
 */
package com.miterex.retail.customerinforetail.capacityAndAbilityToRepay;

import com.miterex.base.BaseInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class CapacityAndAbilityToRepay extends BaseInfo {
    private Long id;
}
