/*
 * Holds one report signature setup: its report type and category, the general info it belongs to,
 * and the users who sign it.
 */
package com.miterex.corporate.settings.reportSignatureEntity;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;

import java.util.List;

@Data
public class ReportSignatureEntity extends BaseInfo {

    private Integer id;
    private String reportType;
    private String reportCategory;
    private List<ReportSignatureEntityChild> reportUsers;
    private GeneralInfo generalInfo;
}
