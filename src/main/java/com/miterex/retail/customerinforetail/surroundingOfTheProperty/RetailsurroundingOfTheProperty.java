/*
 * Long id layered on BaseInfo; with callSuper = false, equality and hashing look at that id alone.
 */
package com.miterex.retail.customerinforetail.surroundingOfTheProperty;

import com.miterex.base.BaseInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class RetailsurroundingOfTheProperty extends BaseInfo {
    private Long id;
}
