/*
 * Lookup entry with a String id, a name and a status flag, plus BaseInfo audit fields.
 */
package com.miterex.cardgateway.lookup.annualFee;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class AnnualFeeDto extends BaseInfo {
    private String annualFeeId;
    private String name;
    private boolean status;
}
