/*
 * Lookup entry with a String id, a name and a status flag, plus BaseInfo audit fields.
 */
package com.miterex.cardgateway.lookup.cibstatus;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class CibStatusDto extends BaseInfo {
    private String cibStatusId;
    private String name;
    private boolean status;
}
