/*
 * Lookup value with a Long expenditureTypeId, a name and a status flag; the generated equals and
 * hashCode leave out BaseInfo fields.
 */
package com.miterex.retail.lookup.expendituretyper;

import com.miterex.base.BaseInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class ExpenditureTypeDtoRetail extends BaseInfo {
    private Long expenditureTypeId;
    private String name;
    private boolean status;
}
