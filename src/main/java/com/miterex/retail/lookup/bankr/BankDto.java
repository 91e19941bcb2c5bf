/*
 * String bankId, name and boolean status over BaseInfo; an unset status reads as false.
 */
package com.miterex.retail.lookup.bankr;

import com.miterex.base.BaseInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class BankDto extends BaseInfo {
    private String bankId;
    private String name;
    private boolean status;
}
