/*
 * Sector entry with a Long id, sectorCode, sectorName, sectorDesc and a status flag; equality
 * ignores inherited BaseInfo fields.
 */
package com.miterex.retail.settings.sector;

import com.miterex.base.BaseInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class SectorDto extends BaseInfo {
    private Long id;
    private String sectorCode;
    private String sectorName;
    private String sectorDesc;
    private boolean status;
}
