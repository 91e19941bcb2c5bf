/*
 * Lookup entry with a nullable Long id, a name and a status flag, plus audit fields.
 */
package com.miterex.cardgateway.lookup.industryType;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class IndustryTypeDto extends BaseInfo {
    private Long industryTypeId;
    private String name;
    private boolean status;
}
