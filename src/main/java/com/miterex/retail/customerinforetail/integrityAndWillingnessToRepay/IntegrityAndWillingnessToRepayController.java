/*
 * Forwards integrity-and-willingness-to-repay requests from this application to the retail API and
 * returns the remote response body unchanged. On save, it takes the logged-in user from the Spring
 * Security context, stamps audit fields on the entity and posts it as JSON. The two reads only
 * build query URLs from their parameters. No method catches exceptions, so any RestTemplate error,
 * such as a 4xx or 5xx status, reaches the caller.
 */
package com.miterex.retail.customerinforetail.integrityAndWillingnessToRepay;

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
@RequestMapping("/integrity_and_willingness_to_repay")
public class IntegrityAndWillingnessToRepayController {

    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;

    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/save")
    public IntegrityAndWillingnessToRepay save(@RequestBody IntegrityAndWillingnessToRepay entity) {
        // The cast assumes the authentication principal is a UserPrincipal. An anonymous or
        // differently typed principal causes a ClassCastException before any request is sent.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // The user id and username go to the retail API both as query parameters here and, for the
        // id, again in the header below.
        URI endpoint = UriComponentsBuilder.fromUriString(RETAIL_BASE_URL)
                .path("/api/integrity_and_willingness_to_repay/save")
                .queryParam("userId", user.getId())
                .queryParam("username", user.getUsername())
                .build().encode().toUri();
        // A null id marks a new record, so only the created fields are set. A non-null id is an
        // update and sets only the modified fields, leaving the stored created values as the
        // remote side has them.
        if (entity.getId() == null) {
            entity.setCreatedBy(String.valueOf(user.getId()));
            entity.setCreatedDate(new Date());
        } else {
            entity.setModifiedBy(String.valueOf(user.getId()));
            entity.setModifiedDate(new Date());
        }
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        // The remote service receives the caller's id in a "user-id" header in addition to the
        // query string.
        headers.set("user-id", String.valueOf(user.getId()));
        HttpEntity<IntegrityAndWillingnessToRepay> reqHttpEntity = new HttpEntity<>(entity, headers);
        // The entity itself is the body, and RestTemplate serializes it as JSON because of the
        // content type set above.
        ResponseEntity<IntegrityAndWillingnessToRepay> res = template.exchange(endpoint, HttpMethod.POST, reqHttpEntity, IntegrityAndWillingnessToRepay.class);
        IntegrityAndWillingnessToRepay result = res.getBody();
        return result;
    }

    @GetMapping("/get")
    public IntegrityAndWillingnessToRepay getSwotAnalysis(@RequestParam("cid") String cid) {
        // The path ends in "list", yet the response is decoded as a single object, so the remote
        // endpoint must return one JSON object for this call to work.
        URI endpoint = UriComponentsBuilder.fromUriString(RETAIL_BASE_URL)
                .path("/api/integrity_and_willingness_to_repay/list")
                .queryParam("cid", cid)
                .build().encode().toUri();
        ResponseEntity<IntegrityAndWillingnessToRepay> res = template.exchange(endpoint, HttpMethod.GET, null, IntegrityAndWillingnessToRepay.class);
        IntegrityAndWillingnessToRepay result = res.getBody();
        return result;
    }

    @GetMapping("/get/applicant-number")
    public IntegrityAndWillingnessToRepay getByApplicantNumber(@RequestParam("cid") String cid, @RequestParam("applicantNumber") Integer applicantNumber) {
        // Both cid and applicantNumber are required request parameters. A null Integer cannot
        // arrive here, because Spring rejects the request first.
        URI endpoint = UriComponentsBuilder.fromUriString(RETAIL_BASE_URL)
                .path("/api/integrity_and_willingness_to_repay/get/applicant-number")
                .queryParam("cid", cid)
                .queryParam("applicantNumber", applicantNumber)
                .build().encode().toUri();
        ResponseEntity<IntegrityAndWillingnessToRepay> res = template.exchange(endpoint, HttpMethod.GET, null, IntegrityAndWillingnessToRepay.class);
        IntegrityAndWillingnessToRepay result = res.getBody();
        return result;
    }

}
