/*
 * Carries the annexure records sent to save and returned by list. The list starts empty rather
 * than null.
 */
package com.miterex.retail.customerinforetail.annexOnePartiLcOpenRetail;

import com.miterex.base.BaseInfo;
import lombok.Data;

import java.util.ArrayList;
import java.util.List;

@Data
public class AnnexOnePartiLcOpenRetailWrapper extends BaseInfo {
    private List<AnnexOnePartiLcOpenRetail> updatedList = new ArrayList<>();
}
