/*
 * Relays records between clients and a corporate service. `save` stamps audit fields from the
 * logged-in user onto each record and its children, then POSTs the wrapper as JSON with a user-id
 * header, and `get` fetches by customer id. `save` turns any failure into an IllegalStateException
 * that carries the cause, while `get` prints the error and returns null.
 */
package com.miterex.corporate.pastPerformanceOtherBank;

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
@RequestMapping("/pastPerformanceOtherBank")
public class PastPerformanceOtherBankController {

    /**
     * Base URL of the corporate service, shared by both endpoints.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/save")
    public PastPerformanceOtherBankWrapper save(@RequestBody PastPerformanceOtherBankWrapper req) {
        try {
            String endpoint = CORPORATE_BASE_URL + "/api/pastPerformanceOtherBank/save";
            // If there is no authentication, or the principal is of another type, this throws and
            // the catch rethrows it wrapped in an IllegalStateException.
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

            // New records (no id) get creation audit fields; existing ones get modification fields
            for (PastPerformanceOtherBankDto dto : req.getGetPastPerformanceOtherBank()) {
                // A null id marks a record not yet stored. A null record list or childList also
                // throws here and ends in the same IllegalStateException.
                if (dto.getId() == null) {
                    dto.setCreatedDate(new Date());
                    dto.setCreatedBy(String.valueOf(user.getId()));
                    for (PastPerformanceOtherBankChildDto childDto : dto.getChildList()) {
                        childDto.setCreatedDate(new Date());
                        childDto.setCreatedBy(String.valueOf(user.getId()));
                    }
                } else {
                    // A stored parent gets only modification fields, while its children below
                    // receive both modification and creation stamps.
                    dto.setModifiedBy(String.valueOf(user.getId()));
                    dto.setModifiedDate(new Date());

                    for (PastPerformanceOtherBankChildDto childDto : dto.getChildList()) {
                        childDto.setModifiedDate(new Date());
                        childDto.setModifiedBy(String.valueOf(user.getId()));
                        childDto.setCreatedBy(String.valueOf(user.getId()));
                        childDto.setCreatedDate(new Date());
                    }
                }


            }


            HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            // The wrapper is serialized only after the loop, so the audit fields just set travel
            // in the body.
            HttpEntity<String> requestEntity = new HttpEntity<>(JsonHandler.convertToJSON(req), header);


            return template.exchange(endpoint, HttpMethod.POST, requestEntity, PastPerformanceOtherBankWrapper.class).getBody();

        } catch (Exception e) {
            e.printStackTrace();

            // The original exception stays attached as the cause, and the caller gets an error
            // rather than a null body.
            throw new IllegalStateException("Failed to save past performance data", e);
        }
    }

    @GetMapping("/get")
    public PastPerformanceOtherBankWrapper get(@RequestParam("cid") String cid) {
        try {
            URI endpoint = customerEndpoint(cid);

            return template.exchange(endpoint, HttpMethod.GET, null, PastPerformanceOtherBankWrapper.class).getBody();

        } catch (Exception e) {
            e.printStackTrace();

            return null;
        }
    }

    private URI customerEndpoint(String cid) {
        // As a lone path segment, "." or ".." would be read as the current or parent path rather
        // than an id, so they are refused; `get` catches this and returns null.
        if (".".equals(cid) || "..".equals(cid)) {
            throw new IllegalArgumentException("Invalid cid");
        }
        // The cid is expanded into the template and then percent-encoded, so "A 1" becomes
        // <base>/api/pastPerformanceOtherBank/A%201.
        return UriComponentsBuilder.fromUriString(CORPORATE_BASE_URL)
                .path("/api/pastPerformanceOtherBank/{cid}")
                .buildAndExpand(cid)
                .encode()
                .toUri();
    }
}
