/*
 * Lookup entry with a nullable Long id, a name and a status flag, plus audit fields.
 */
package com.miterex.cardgateway.lookup.appcard;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class AppCardTypeDto extends BaseInfo {
    private Long appCardTypeId;
    private String name;
    private boolean status;
}
