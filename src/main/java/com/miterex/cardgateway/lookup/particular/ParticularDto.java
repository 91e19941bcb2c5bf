/*
 * Lookup entry with a String id, a name and a status flag, plus BaseInfo audit fields.
 */
package com.miterex.cardgateway.lookup.particular;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class ParticularDto extends BaseInfo {
    private String particularId;
    private String name;
    private boolean status;
}
