/*
 * Management remarks linked to a corporate GeneralInfo. Lombok generates the accessors, and the
 * inherited BaseInfo supplies the audit setters.
 */
package com.miterex.corporate.managementsuccssor.manageremarks;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import lombok.Data;

@Data
public class ManageRemarks extends BaseInfo {
    private Long id;
    private String mangRemarks;  // Management Remarks
    private GeneralInfo generalInfo;


}
