/*
 * Holds one approval case: meeting date, meeting and agenda numbers, company, memo text, the
 * linked corporate record, and creator fields inherited from BaseInfo.
 */
package com.miterex.corporate.approvalCase;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import lombok.Data;

@Data
public class ApprovalCase extends BaseInfo {
    private Integer id;
    private String meetingDate;
    private String meetingNo;
    private String agendaNo;
    private String company;
    private String memoNoDate;
    private GeneralInfo generalInfo;
}
