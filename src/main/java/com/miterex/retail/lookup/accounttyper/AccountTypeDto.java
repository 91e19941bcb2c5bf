/*
 * String-keyed entry with a name and a primitive status flag defaulting to false; equality ignores
 * BaseInfo.
 */
package com.miterex.retail.lookup.accounttyper;

import com.miterex.base.BaseInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class AccountTypeDto extends BaseInfo {
    private String accountTypeId;
    private String name;
    private boolean status;
}
