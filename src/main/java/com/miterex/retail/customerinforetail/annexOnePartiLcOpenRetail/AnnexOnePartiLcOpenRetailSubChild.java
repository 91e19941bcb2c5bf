/*
 * Holds one labelled field value of an annexure child, tagged by flagType, which the list endpoint
 * filters and sorts by id.
 */
package com.miterex.retail.customerinforetail.annexOnePartiLcOpenRetail;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class AnnexOnePartiLcOpenRetailSubChild extends BaseInfo {
    private Long id;
    private String labelName;
    private String fieldValue;
    private String flagType;
    private boolean staticFlag;
    private String generalInfo;
    private AnnexOnePartiLcOpenRetailChild parent;
}
