/*
 * Data holder tying one report signature to one general-info record by id; audit fields such as
 * creator come from BaseInfo.
 */
package com.miterex.corporate.selectSignature;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import com.miterex.corporate.settings.reportSignature.ReportSignature;
import lombok.Data;

@Data
public class SelectSignature extends BaseInfo {

    private Integer id;

    private ReportSignature reportSignature;

    private GeneralInfo generalInfo;


}
