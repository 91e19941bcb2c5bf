/*
 * Forwards nature-of-business saves and reads to the corporate service. A save stamps the record
 * with the current user's id and time, serializes it to JSON through JsonHandler, posts it with a
 * user-id header and returns the service's reply. A read looks up the record by corporate id,
 * which is passed as a query parameter.
 */
package com.miterex.corporate.natureOfBusiness;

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
@RequestMapping("/nature/of/business")
public class NatureOfBusinessKController {

    /**
     * Reads the same property as the sister-concern controller, so both controllers reach the same
     * service.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;


    @PostMapping("/save")
    public NatureOfBusinessDto save(@RequestBody NatureOfBusinessDto natureOfBusiness) {
        try {
            String endpoint = CORPORATE_BASE_URL + "/api/natureOf/business/save";
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
            // Creation fields are set on every save, whether or not the record already has an id.
            natureOfBusiness.setCreatedBy(String.valueOf(user.getId()));
            natureOfBusiness.setCreatedDate(new Date());
            // Builds the outgoing headers through JsonHandler from a one-entry map that holds the
            // caller's id.
            HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            // The body is sent as a pre-serialized JSON string rather than as the object, so its
            // form is whatever JsonHandler.convertToJSON produces.
            HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(natureOfBusiness), header);
            NatureOfBusinessDto result = template.exchange(endpoint, HttpMethod.POST, req, NatureOfBusinessDto.class).getBody();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a missing principal, reaches the caller as
            // IllegalStateException with the original cause kept.
            throw new IllegalStateException("Saving nature of business failed", e);
        }
    }

    @GetMapping("/get")
    public NatureOfBusinessDto getNatureOfBusiness(@RequestParam("cid") String cid) {
        // cid is sent as an encoded query parameter, so cid "A 1" gives
        // .../api/natureOf/business/list?cid=A%201.
        URI endpoint = UriComponentsBuilder.fromUriString(CORPORATE_BASE_URL + "/api/natureOf/business/list")
                .queryParam("cid", cid)
                .build()
                .encode()
                .toUri();
        // There is no try block here. A request without cid is rejected by Spring before this
        // method runs, and errors from the service call propagate instead of yielding null.
        NatureOfBusinessDto result = template.exchange(endpoint, HttpMethod.GET, null,
                NatureOfBusinessDto.class).getBody();
        return result;
    }
}
