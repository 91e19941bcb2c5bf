/*
 * Lookup entry with a String id, a name and a status flag, plus BaseInfo audit fields.
 */
package com.miterex.cardgateway.lookup.incometype;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class IncomeTypeDto extends BaseInfo {
    private String incomeTypeId;
    private String name;
    private boolean status;
}
