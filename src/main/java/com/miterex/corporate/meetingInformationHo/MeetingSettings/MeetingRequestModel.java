/*
 * Carries one meeting record: type, chairman and members each paired with a display name, file
 * counts paired with case numbers, plus date, meeting id and an edit flag.
 */
package com.miterex.corporate.meetingInformationHo.MeetingSettings;

import com.miterex.base.BaseInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class MeetingRequestModel extends BaseInfo {
    private Long id;
    private String meetingType;
    private String meetingTypeName;
    private String meetingChairman;
    private String meetingChairmanName;
    private String meetingMembers;
    private String meetingMembersName;
    private String totalNoOfFilesInHand;
    private String totalNoOfFilesInHandCaseNumbers;
    private String totalNoOfFilesPlaced;
    private String totalNoOfFilesPlacedCaseNumbers;
    private String totalNoOfFilesPassed;
    private String totalNoOfFilesPassedCaseNumbers;
    private String meetingDate;
    private String meetingId;
    private Boolean isEditAble;
}
