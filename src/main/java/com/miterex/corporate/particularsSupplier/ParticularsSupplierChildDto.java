/*
 * Holds one supplier row of a supplier particulars record: name and address, a reference, a
 * validity date and three prices, all kept as text.
 */
package com.miterex.corporate.particularsSupplier;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Lombok generates the accessors, and equality ignores the BaseInfo fields.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class ParticularsSupplierChildDto extends BaseInfo {
    private Long id;
    private String nameAndAddress;
    private String reference;
    private String validityDate;
    private String priceAccepted;
    private String priceAlternativeOne;
    private String priceAlternativeTwo;
    private GeneralInfo generalInfo;
}
