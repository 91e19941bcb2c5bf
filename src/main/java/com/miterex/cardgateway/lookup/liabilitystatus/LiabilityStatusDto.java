/*
 * Lookup entry with a nullable Long id, a name and a status flag, plus audit fields.
 */
package com.miterex.cardgateway.lookup.liabilitystatus;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class LiabilityStatusDto extends BaseInfo {
    private Long liaStId;
    private String name;
    private boolean status;
}
