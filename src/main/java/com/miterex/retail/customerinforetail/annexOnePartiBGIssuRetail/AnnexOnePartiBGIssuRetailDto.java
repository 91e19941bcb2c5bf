/*
 * Top-level bank guarantee annexure: child rows plus free-text generalInfo, with creator fields
 * inherited from BaseInfo. childList can arrive null, and the controller's get replaces it with an
 * empty list.
 */
package com.miterex.retail.customerinforetail.annexOnePartiBGIssuRetail;

import com.miterex.base.BaseInfo;
import lombok.Data;

import java.util.List;

@Data
public class AnnexOnePartiBGIssuRetailDto extends BaseInfo {

    private List<AnnexOnePartiBGIssuRetailChildDto> childList;
    private String generalInfo;

    public List<AnnexOnePartiBGIssuRetailChildDto> getChildList() {
        return childList;
    }

    public String getGeneralInfo() {
        return generalInfo;
    }

    public void setChildList(List<AnnexOnePartiBGIssuRetailChildDto> childList) {
        this.childList = childList;
    }

    public void setGeneralInfo(String generalInfo) {
        this.generalInfo = generalInfo;
    }
}
