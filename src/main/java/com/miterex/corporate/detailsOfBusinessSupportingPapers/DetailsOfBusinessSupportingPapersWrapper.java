/*
 * Groups a record's supporting papers in childList, with the audit fields set by the controller
 * inherited from BaseInfo.
 */
package com.miterex.corporate.detailsOfBusinessSupportingPapers;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;

import java.util.List;

@Data
public class DetailsOfBusinessSupportingPapersWrapper extends BaseInfo {

    private Long id;
    private List<DetailsOfBusinessSupportingPapersDto> childList;
    private GeneralInfo generalInfo;
}
