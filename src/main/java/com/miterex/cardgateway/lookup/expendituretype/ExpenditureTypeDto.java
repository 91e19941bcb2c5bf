/*
 * Lookup entry with a nullable Long id, a name and a status flag, plus inherited audit fields.
 */
package com.miterex.cardgateway.lookup.expendituretype;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class ExpenditureTypeDto extends BaseInfo {
    private Long expenditureTypeId;
    private String name;
    private boolean status;
}
