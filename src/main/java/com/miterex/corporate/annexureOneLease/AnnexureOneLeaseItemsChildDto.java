/*
 * Represents one leased item row for a corporate's record; Lombok generates the accessors, and
 * equality skips the BaseInfo fields.
 */
package com.miterex.corporate.annexureOneLease;

import com.miterex.base.BaseInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class AnnexureOneLeaseItemsChildDto extends BaseInfo {
    private Long id;
    private String nameOfTheItem;
    private String modelNo;
    private String supplierAndMadeIn;
    private String leaseUsage;
    private String valueInTk;

    private String corporateId;
}
