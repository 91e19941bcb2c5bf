/*
 * Lookup entry with a String id, a name and a status flag, plus BaseInfo audit fields.
 */
package com.miterex.cardgateway.lookup.legalstatus;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class LegalStatusDto extends BaseInfo {
    private String id;
    private String name;
    private boolean status;
}
