/*
 * Lookup entry with a String id, a name and a status flag, plus BaseInfo audit fields.
 */
package com.miterex.cardgateway.lookup.profession;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class ProfessionDto extends BaseInfo {
    private String profId;
    private String name;
    private boolean status;
}
