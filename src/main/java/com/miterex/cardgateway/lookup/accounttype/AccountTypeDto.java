/*
 * Lookup entry with a String id, a name and a status flag, plus BaseInfo audit fields.
 */
package com.miterex.cardgateway.lookup.accounttype;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class AccountTypeDto extends BaseInfo {
    private String accountTypeId;
    private String name;
    private boolean status;
}
