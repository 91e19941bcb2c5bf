/*
 * Net remarks text with an id and its GeneralInfo, and the inherited audit fields are excluded
 * from equality.
 */
package com.miterex.corporate.netexposure.netremarks;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class NetRemarks extends BaseInfo {
    private Long id;
    private String netRemarks;
    private GeneralInfo generalInfo;
}
