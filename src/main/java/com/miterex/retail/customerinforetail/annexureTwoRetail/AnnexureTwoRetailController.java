/*
 * Relays annexure-two reads and saves to the retail service, whose base URL comes from
 * configuration, through the shared RestTemplate. The GET handler fetches one record by cid and
 * normalizes the reply, so on success callers get a non-null object whose child list is non-null.
 * On any exception it returns an empty object instead. The save handler stamps the creator id and
 * time from the logged-in user, sends the body as JSON with a user-id header and returns the
 * service's boolean answer, or false on failure.
 */
package com.miterex.retail.customerinforetail.annexureTwoRetail;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.net.URI;
import java.util.ArrayList;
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
@RequestMapping("/consumer/annexure/two")
public class AnnexureTwoRetailController {
    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @GetMapping("/get")
    public AnnexureTwoRetailDto get(@RequestParam("cid") String cid) {
        try {
            // pathSegment adds cid as a single encoded path segment, so cid 42 calls the base URL
            // plus /api/annexure/two/42.
            URI endpoint = UriComponentsBuilder.fromUriString(RETAIL_BASE_URL)
                    .path("/api/annexure/two")
                    .pathSegment(cid)
                    .build()
                    .encode()
                    .toUri();
            AnnexureTwoRetailDto result = template.exchange(endpoint, HttpMethod.GET, null, AnnexureTwoRetailDto.class).getBody();
            // An empty response body becomes an empty DTO, and a missing child list becomes an
            // empty list, so callers can iterate the children without null checks.
            if (result == null) {
                result = new AnnexureTwoRetailDto();
            }
            if (result.getChildList() == null) {
                result.setChildList(new ArrayList<>());
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return new AnnexureTwoRetailDto();
        }
    }

    @PostMapping("/save")
    public boolean save(@RequestBody AnnexureTwoRetailDto annexureTwoRetail) {
        String endpoint = RETAIL_BASE_URL + "/api/annexure/two/save";
        // The cast expects the authenticated principal to be a UserPrincipal; it runs before the
        // try, so an exception here propagates rather than producing false.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        try {

            // Creator fields are always set on save, whatever the incoming DTO already carried,
            // using the current user's id as a string.
            annexureTwoRetail.setCreatedBy(String.valueOf(user.getId()));
            annexureTwoRetail.setCreatedDate(new Date());

            HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(annexureTwoRetail), header);
            // Unboxing the Boolean body throws if the service returns no body; the catch below
            // turns that into false.
            boolean result = template.exchange(endpoint, HttpMethod.POST, req, Boolean.class).getBody();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }



}
