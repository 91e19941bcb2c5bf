/*
 * Carries one meeting record with string fields, general info and child rows. It inherits the
 * BaseInfo fields that the controller's save fills in.
 */
package com.miterex.corporate.meetingInformationHo;

import com.miterex.base.BaseInfo;

import java.util.List;

import lombok.Data;

@Data
public class MeetingInformationDto extends BaseInfo {

    private Long id;

    private String meetingId;

    private String chairmanName;

    private String meetingDate;

    private String meetingType;

    /**
     * Null unless set, and the controller's /get handler replaces a null list with an empty one.
     */
    private List<MeetingInformationChildDto> childList;

    private String generalInfo;



}
