/*
 * Lookup entry with a String id, a name and a status flag, plus audit fields.
 */
package com.miterex.cardgateway.lookup.bank;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class BankDto extends BaseInfo {
    private String bankId;
    private String name;
    private boolean status;
}
