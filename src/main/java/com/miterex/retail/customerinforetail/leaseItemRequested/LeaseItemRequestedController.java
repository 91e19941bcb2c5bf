/*
 * Reads and saves the requested lease item and its child rows by proxying to the retail API. The
 * read normalizes a successful response so that callers always get a non-null object with a
 * non-null child list. The save reduces every outcome to a boolean.
 */
package com.miterex.retail.customerinforetail.leaseItemRequested;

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
@RequestMapping(value = "/consumer/leaseItemRequested")
public class LeaseItemRequestedController {
    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;

    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;

    @GetMapping("/get")
    public LeaseItemRequestedDto get(@RequestParam("cid") String cid) {
        try {
            URI endpoint = UriComponentsBuilder.fromUriString(RETAIL_BASE_URL)
                    .path("/api/consumer/leaseItemRequested")
                    .pathSegment(cid)
                    .build().encode().toUri();
            ResponseEntity<LeaseItemRequestedDto> res = template.exchange(endpoint, HttpMethod.GET, null, LeaseItemRequestedDto.class);
            LeaseItemRequestedDto result = res.getBody();
            // An empty response body is replaced with a blank DTO instead of null.
            if (result == null) {
                result = new LeaseItemRequestedDto();
            }
            // The list is defaulted to empty so callers can iterate without a null check on this
            // path.
            if (result.getChildList() == null) {
                result.setChildList(new ArrayList<>());
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On exception the fresh DTO is returned without the list defaulting above, so childList
        // is null in this case.
        return new LeaseItemRequestedDto();
    }

    @PostMapping("/save")
    public boolean save(@RequestBody LeaseItemRequestedDto leaseItemRequested) {
        String endpoint = RETAIL_BASE_URL + "/api/consumer/leaseItemRequested/save";
        // This lookup sits outside the try block, so a missing or non-UserPrincipal principal
        // throws to the caller instead of returning false.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        try {
            // The created fields are set on every save, with no id check, unlike the other save
            // endpoints here.
            leaseItemRequested.setCreatedBy(String.valueOf(user.getId()));
            leaseItemRequested.setCreatedDate(new Date());
            HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(leaseItemRequested), header);
            ResponseEntity<Boolean> res = template.exchange(endpoint, HttpMethod.POST, req, Boolean.class);
            // Unboxing a null Boolean body throws a NullPointerException, which the catch below
            // turns into false.
            boolean result = res.getBody();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // False covers both a remote false and any failure, so the two cannot be told apart.
        return false;
    }
}
