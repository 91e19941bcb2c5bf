/*
 * String cibStatusId with a name and status flag, unlike CIBStatusRetailDto, whose cibStatusId is
 * a Long.
 */
package com.miterex.retail.lookup.cibstatusr;

import com.miterex.base.BaseInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class CibStatusDto extends BaseInfo {
    private String cibStatusId;
    private String name;
    private boolean status;
}
