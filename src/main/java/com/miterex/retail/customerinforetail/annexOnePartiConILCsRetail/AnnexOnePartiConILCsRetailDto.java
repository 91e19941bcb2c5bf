/*
 * Parent payload for the concerned ILCs annex, holding general info and the list of child rows.
 */
package com.miterex.retail.customerinforetail.annexOnePartiConILCsRetail;

import com.miterex.base.BaseInfo;
import lombok.Data;

import java.util.List;

@Data
public class AnnexOnePartiConILCsRetailDto extends BaseInfo {
    private List<AnnexOnePartiConILCsRetailChildDto> childList;
    private String generalInfo;
}
