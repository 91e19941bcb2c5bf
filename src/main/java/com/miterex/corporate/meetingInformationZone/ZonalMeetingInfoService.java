/*
 * Serves zonal meeting data to callers. Inbox counts are passed straight through to the
 * repository. A single meeting record for a zone is fetched from the corporate API over REST.
 */
package com.miterex.corporate.meetingInformationZone;

import com.miterex.corporate.meetingInformationBranch.BranchMeetingInformationDto;

import lombok.RequiredArgsConstructor;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

@RequiredArgsConstructor
@Service
public class ZonalMeetingInfoService {

	private final ZonalMeetingInfoRepository zonalMeetingInfoRepository;
		

		@Value("${lms.services.module.corporate.api.base-url}")
	    private String CORPORATE_BASE_URL;
		@Autowired
	    private RestTemplate template;
		
		public Integer getZoneInboxCount(int zoneId) {
	        return zonalMeetingInfoRepository.getZoneInboxCount(zoneId);
	    }
		
		public Integer getZoneInboxCountForZoneCC(int zoneId) {
	        return zonalMeetingInfoRepository.getZoneInboxCountForZoneCC(zoneId);
	    }

		public BranchMeetingInformationDto getMeetinginfoByZoneId(String zoneId) {
			// RestTemplate fills the {zoneId} placeholder from the trailing zoneId argument. The
			// response body is returned as is and may be null.
			String endpoint = CORPORATE_BASE_URL + "/api/zonal/meeting/getMeetingInfoByBranchCode/{zoneId}";
			ResponseEntity<BranchMeetingInformationDto> response = template.exchange(
					endpoint,
		            HttpMethod.GET, null,
		            new ParameterizedTypeReference<BranchMeetingInformationDto>() {
		            },
		            zoneId
		  );
			return response.getBody();
		}
		



}
