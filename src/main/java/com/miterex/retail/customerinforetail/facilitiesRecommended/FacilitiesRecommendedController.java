/*
 * Relays facilities-recommended reads and saves from this web layer to the retail service at the
 * configured base URL. get builds an encoded path from the customer id and returns a non-null DTO
 * on every path, falling back to an empty one when the call fails. save stamps the logged-in user
 * as creator, sends the DTO as JSON with a user-id header, and returns the remote boolean, or
 * false on failure.
 */
package com.miterex.retail.customerinforetail.facilitiesRecommended;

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
@RequestMapping("/consumer/facilitiesRecommended")
public class FacilitiesRecommendedController {
    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;

    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;

    @GetMapping(value = "/get")
    public FacilitiesRecommendedDto get(@RequestParam("cid") String cid) {
        try {
            // The dot segments would resolve to a parent path instead of naming a customer, so
            // they get an empty DTO without any remote call.
            if (cid == null || ".".equals(cid) || "..".equals(cid)) {
                return new FacilitiesRecommendedDto();
            }
            // pathSegment plus encode treats cid as one segment, so a value like a/b is sent as
            // a%2Fb rather than adding a path level.
            URI endpoint = UriComponentsBuilder.fromUriString(RETAIL_BASE_URL)
                    .pathSegment("api", "consumer", "facilitiesRecommended", cid)
                    .build()
                    .encode()
                    .toUri();

            FacilitiesRecommendedDto result = template.exchange(
                    endpoint, HttpMethod.GET, null, FacilitiesRecommendedDto.class)
                    .getBody();
            if (result == null) {
                result = new FacilitiesRecommendedDto();
            }

            // Callers can iterate childList without a null check.
            if (result.getChildList() == null) {
                result.setChildList(new ArrayList<>());
            }

            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return new FacilitiesRecommendedDto();
        }
    }

    @PostMapping(value = "/save")
    public boolean save(@RequestBody FacilitiesRecommendedDto facilitiesRecommended) {
        String endpoint = RETAIL_BASE_URL + "/api/consumer/facilitiesRecommended/save";
        // The principal is cast to UserPrincipal before the try block, so a failure here
        // propagates to the caller instead of returning false.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        try {
            // Creator and creation date are set here, replacing any values the client sent.
            facilitiesRecommended.setCreatedBy(String.valueOf(user.getId()));
            facilitiesRecommended.setCreatedDate(new Date());

            HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id",
                    String.valueOf(user.getId())));
            HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(facilitiesRecommended), header);

            // The Boolean body is unboxed into a primitive, so an empty response body throws, and
            // the catch below returns false.
            boolean result = template.exchange(endpoint, HttpMethod.POST, req, Boolean.class)
                    .getBody();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
