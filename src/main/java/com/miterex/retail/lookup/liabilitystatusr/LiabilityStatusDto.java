/*
 * Lookup value with a Long liaStId, a name and a status flag; equality ignores inherited BaseInfo
 * fields.
 */
package com.miterex.retail.lookup.liabilitystatusr;

import com.miterex.base.BaseInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class LiabilityStatusDto extends BaseInfo {
    private Long liaStId;
    private String name;
    private boolean status;
}
