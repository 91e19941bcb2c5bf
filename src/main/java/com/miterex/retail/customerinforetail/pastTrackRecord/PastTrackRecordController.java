/*
 * Forwards save and lookup requests for past track records to the retail service through
 * RestTemplate. Save stamps creator or modifier audit fields depending on whether the record
 * already has an id. It then sends the logged-in user's id and username as query parameters, plus
 * a user-id header. Two GET handlers share one Java name but map to different paths: one looks up
 * by cid, the other narrows by cid and applicant number. No handler catches exceptions, so
 * RestTemplate errors such as non-2xx replies reach the caller.
 */
package com.miterex.retail.customerinforetail.pastTrackRecord;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.net.URI;
import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponentsBuilder;

@RestController
@RequestMapping("/past_track_record")
public class PastTrackRecordController {
    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/save")
    public PastTrackRecord save(
            @RequestBody PastTrackRecord pastTrackRecord
    ) {
        // The cast assumes the principal is a UserPrincipal; an anonymous principal, which Spring
        // Security gives as a String, throws ClassCastException before any request is made.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // Placeholders are expanded and then encoded, so a username such as "a b" is sent as a%20b
        // instead of breaking the query string.
        URI endpoint = UriComponentsBuilder.fromUriString(RETAIL_BASE_URL)
                .path("/api/past_track_record/save")
                .queryParam("userId", "{userId}")
                .queryParam("username", "{username}")
                .buildAndExpand(user.getId(), user.getUsername()).encode()
                .toUri();
        // Unlike the username, the audit fields travel in the body; a null id marks a new record,
        // and otherwise only the modifier fields are set.
        if (pastTrackRecord.getId() == null) {
            pastTrackRecord.setCreatedBy(String.valueOf(user.getId()));
            pastTrackRecord.setCreatedDate(new Date());
        } else {
            pastTrackRecord.setModifiedBy(String.valueOf(user.getId()));
            pastTrackRecord.setModifiedDate(new Date());
        }

        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        headers.set("user-id", String.valueOf(user.getId()));

        HttpEntity<PastTrackRecord> reqHttpEntity = new HttpEntity<>(pastTrackRecord, headers);
        ResponseEntity<PastTrackRecord> response = template.exchange(
                endpoint,
                HttpMethod.POST,
                reqHttpEntity,
                PastTrackRecord.class
        );

        PastTrackRecord result = response.getBody();
        return result;
    }

    @GetMapping("/get")
    public PastTrackRecord getSwotAnalysis(
            @RequestParam("cid") String cid
    ) {
        // Maps /get onto the retail list endpoint but decodes the reply as a single
        // PastTrackRecord.
        URI endpoint = UriComponentsBuilder.fromUriString(RETAIL_BASE_URL)
                .path("/api/past_track_record/list")
                .queryParam("cid", "{cid}")
                .buildAndExpand(cid).encode()
                .toUri();

        ResponseEntity<PastTrackRecord> response = template.exchange(
                endpoint,
                HttpMethod.GET,
                null,
                PastTrackRecord.class
        );

        PastTrackRecord result = response.getBody();
        return result;
    }

    /**
     * Spring tells this handler from the overload by path. If applicantNumber is missing or not an
     * integer, the request is rejected before this method runs.
     */
    @GetMapping("/get/applicant-number")
    public PastTrackRecord getSwotAnalysis(
            @RequestParam("cid") String cid,
            @RequestParam("applicantNumber") Integer applicantNumber
    ) {
        // Both values fill query placeholders, so cid=C1 and applicantNumber=2 produce
        // ...?cid=C1&applicantNumber=2.
        URI endpoint = UriComponentsBuilder.fromUriString(RETAIL_BASE_URL)
                .path("/api/past_track_record/get/applicant-number")
                .queryParam("cid", "{cid}")
                .queryParam("applicantNumber", "{applicantNumber}")
                .buildAndExpand(cid, applicantNumber).encode()
                .toUri();

        ResponseEntity<PastTrackRecord> response = template.exchange(
                endpoint,
                HttpMethod.GET,
                null,
                PastTrackRecord.class
        );

        // The body is returned as is, so an empty reply from the service reaches the client as
        // null.
        PastTrackRecord result = response.getBody();
        return result;
    }
}
