/*
 * Carries the guarantee entries in childList with shared general info; creator fields set by the
 * save endpoint come from BaseInfo.
 */
package com.miterex.corporate.particularsOfBgToBeIssued;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;

import java.util.List;

@Data
public class ParticularsOfBgToBeIssuedWrapper extends BaseInfo {

    private Long id;
    private List<ParticularsOfBgToBeIssuedDto> childList;
    private GeneralInfo generalInfo;
}
