/*
 * Relays subject-line records to and from the corporate service over REST. Save copies the
 * wrapper's proposal text and body, the current user and the time onto every record, then posts
 * the list as JSON with a user-id header and returns the service's list. List fetches records for
 * one gid. Save rethrows failures, while list swallows them.
 */
package com.miterex.corporate.subjectLineUpdated;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;

@RestController
@RequestMapping("/subject/line/updated")
public class SubjectLineUpdatedController {

    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/save")
    public List<SubjectLineUpdated> save(@RequestBody SubjectLineWrapper subjectLineWrapper){
        List<SubjectLineUpdated> subjectLineUpdateds = new ArrayList<>();
        try {
            String endPoint = CORPORATE_BASE_URL+"/api/subject/line/updated/save";
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
            // Each record's own proposal fields are overwritten: with two records and a wrapper
            // proposal "A", both are sent with "A". An empty list sends an empty array.
            for (int i = 0; i < subjectLineWrapper.getList().size(); i++) {
                subjectLineWrapper.getList().get(i).setCreatedBy(String.valueOf(user.getId()));
                subjectLineWrapper.getList().get(i).setCreatedDate(new Date());
                subjectLineWrapper.getList().get(i).setSanctionProposal(subjectLineWrapper.getSanctionProposal());
                subjectLineWrapper.getList().get(i).setSanctionProposalBody(subjectLineWrapper.getSanctionProposalBody());
            }
            HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            // The body is the JSON string built from the updated records, not the list object.
            HttpEntity<List<String>> req = new HttpEntity(jsonHandler.convertToJSON(subjectLineWrapper.getList()), header);
            subjectLineUpdateds = template.exchange(endPoint, HttpMethod.POST, req, new ParameterizedTypeReference<List<SubjectLineUpdated>>(){}).getBody();
        }catch (Exception e){
            // Any failure, including a missing authentication, is printed and rethrown as a
            // RuntimeException, so the empty initial list is never returned.
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        return subjectLineUpdateds;
    }

    @GetMapping("/list")
    public List<SubjectLineUpdated> list(@RequestParam("gid") int gid){
        List<SubjectLineUpdated> subjectLineUpdateds = new ArrayList<>();
        try {
            String endPoint = CORPORATE_BASE_URL+"/api/subject/line/updated/list?gid="+gid;
            subjectLineUpdateds = template.exchange(endPoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<SubjectLineUpdated>>(){}).getBody();
        }catch (Exception e){
            // Errors are only printed, and the empty list created above is returned, so a failed
            // call looks like no records.
            e.printStackTrace();
        }
        return subjectLineUpdateds;
    }

}
