/*
 * Top-level bank involvement annexure: a list of child rows plus free-text generalInfo, with
 * creator fields inherited from BaseInfo. childList may arrive null, and the controller's get
 * swaps in an empty list.
 */
package com.miterex.retail.customerinforetail.annexOneBankInvolRetail;

import com.miterex.base.BaseInfo;
import lombok.Data;

import java.util.List;

@Data
public class AnnexOneBankInvolRetailDto extends BaseInfo {

    private List<AnnexOneBankInvolRetailChildDto> childList;
    private String generalInfo;

    public List<AnnexOneBankInvolRetailChildDto> getChildList() {
        return childList;
    }

    public String getGeneralInfo() {
        return generalInfo;
    }

    public void setChildList(List<AnnexOneBankInvolRetailChildDto> childList) {
        this.childList = childList;
    }

    public void setGeneralInfo(String generalInfo) {
        this.generalInfo = generalInfo;
    }
}
