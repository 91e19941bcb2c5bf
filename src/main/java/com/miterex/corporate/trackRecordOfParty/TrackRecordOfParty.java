/*
 * Holds a party's track record: reschedule and overdue flags, each with a free-text comment,
 * linked to a corporate through GeneralInfo.
 */
package com.miterex.corporate.trackRecordOfParty;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class TrackRecordOfParty extends BaseInfo {

    /**
     * Null means the record is not yet saved, and the controller then sets creation stamps instead
     * of modification ones.
     */
    private Long id;
    private boolean rescheduleRecord;
    private String rescheduleRecordComment;
    private boolean overdueRecord;
    private String overdueRecordComment;
    private GeneralInfo generalInfo;
}
