/*
 * Holds one branch meeting record as plain fields. Lombok generates accessors, equals, hashCode
 * and toString. The counts and the date stay Strings, with no parsing here.
 */
package com.miterex.corporate.meetingInformationBranch;

import com.miterex.base.BaseInfo;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Equality ignores inherited BaseInfo fields and compares only those declared here.
 */
@EqualsAndHashCode(callSuper = false)
@Data
public class BranchMeetingInformationDto extends BaseInfo {
    private Long id;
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
    private String meetingIdBr;
    private String branchCode;
    private String zoneId;
    /**
     * Boxed, so it may be null when unset.
     */
    private Boolean isEditAble;
}
