package com.miterex.cardgateway.lookup.incometype;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class IncomeTypeDto extends BaseInfo {
    private String incomeTypeId;
    private String incomeTypeName;
    private boolean status;
}
