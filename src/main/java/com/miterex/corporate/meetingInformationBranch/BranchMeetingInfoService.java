/*
 * Service that fetches the branch meeting record for a branch code from the corporate backend.
 */
package com.miterex.corporate.meetingInformationBranch;

import com.miterex.user.UserPrincipal;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

@Service
public class BranchMeetingInfoService {
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;
    @Autowired
    private RestTemplate template;



    public BranchMeetingInformationDto getMeetinginfoByBranchCode(String branchCode){
        // The {branchCode} placeholder is filled from the trailing exchange argument, which
        // RestTemplate encodes.
        String endpoint = CORPORATE_BASE_URL + "/api/branch/meeting/getMeetingInfoByBranchCode/{branchCode}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        ResponseEntity<BranchMeetingInformationDto> response = template.exchange(endpoint, HttpMethod.GET, null,
                new ParameterizedTypeReference<BranchMeetingInformationDto>() {
                }, branchCode);

        // The body is returned as is, and is null when the backend sends none. With no try/catch,
        // RestTemplate errors reach the caller.
        return response.getBody();
    }


}
