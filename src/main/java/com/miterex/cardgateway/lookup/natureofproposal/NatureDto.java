/*
 * Lookup entry with a nullable Long id, a name and a status flag, plus audit fields.
 */
package com.miterex.cardgateway.lookup.natureofproposal;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class NatureDto extends BaseInfo {
    private Long natrPropId;
    private String name;
    private boolean status;
}
