/*
 * Sector record bound from the form and sent as JSON; BaseInfo supplies the audit setters.
 */
package com.miterex.cardgateway.lookup.sector;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class SectorDto extends BaseInfo {
    private Long id;
    private String sectorCode, sectorName, sectorDesc;
    private boolean status;
}
