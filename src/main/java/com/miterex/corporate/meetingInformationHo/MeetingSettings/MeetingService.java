/*
 * Spring service that forwards a meeting type id to the repository and returns its file data list
 * unchanged.
 */
package com.miterex.corporate.meetingInformationHo.MeetingSettings;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MeetingService {
    /**
     * Spring sets this field after construction, so an instance created with new has it null.
     */
    @Autowired
    private MeetingRepository meetingRepository;

    public List<MeetingFilesDataDto> getMeetingFiles(String meetingTypeId){
        List<MeetingFilesDataDto> list = meetingRepository.getMeetingFilesData(meetingTypeId);
        return list;
    }
}
