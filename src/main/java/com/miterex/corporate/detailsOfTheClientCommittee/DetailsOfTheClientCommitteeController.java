/*
 * Passes committee member saves and reads to the corporate service over HTTP with RestTemplate.
 * The save endpoint stamps each member with the creator or modifier id and time, then posts the
 * request as JSON with the caller's id in a user-id header. The get endpoint adds the client id as
 * a path segment. A failed save throws, while a failed get returns null.
 */
package com.miterex.corporate.detailsOfTheClientCommittee;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.net.URI;
import java.util.Collections;
import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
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
import org.springframework.web.util.UriComponentsBuilder;

@RestController
@RequestMapping("/details/of/committee")
public class DetailsOfTheClientCommitteeController {

    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;
    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/save")
    public DetailsOfTheClientCommitteeReq save(@RequestBody DetailsOfTheClientCommitteeReq req) {
        try {
            String endpoint = CORPORATE_BASE_URL + "/api/details/of/committee/save";
            // Expects an authenticated UserPrincipal. Anything else throws inside the try, so save
            // ends in the wrapped IllegalStateException.
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
            for (DetailsOfTheClientCommittee entity : req.getEntityList()) {
                // A null id marks a new member, which gets created fields. Any other id marks an
                // update, which gets modified fields. A null entityList fails here.
                if (entity.getId() == null) {
                    entity.setCreatedDate(new Date());
                    entity.setCreatedBy(String.valueOf(user.getId()));
                } else {
                    entity.setModifiedBy(String.valueOf(user.getId()));
                    entity.setModifiedDate(new Date());
                }
            }

            HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            HttpEntity<String> requestEntity = new HttpEntity<>(JsonHandler.convertToJSON(req), header);

            // The corporate service's reply, including any ids it assigned, goes back to the
            // caller as the response body.
            return template.exchange(endpoint, HttpMethod.POST, requestEntity, DetailsOfTheClientCommitteeReq.class)
                    .getBody();
        } catch (Exception e) {
            e.printStackTrace();
            // Wraps the cause so the error reaches the framework instead of an empty 200 body.
            throw new IllegalStateException("Failed to save committee details", e);
        }
    }

    @GetMapping(value = "/get")
    public DetailsOfTheClientCommitteeReq get(@RequestParam("cid") String cid) {
        try {
            URI endpoint = UriComponentsBuilder.fromUriString(CORPORATE_BASE_URL)
                    .path("/api/details/of/committee")
                    .pathSegment(cid)
                    .build()
                    .encode()
                    .toUri();
            // Sends no body and no user-id header. Any failure, such as an error status, yields
            // null.
            return template.exchange(endpoint, HttpMethod.GET, null, DetailsOfTheClientCommitteeReq.class)
                    .getBody();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
