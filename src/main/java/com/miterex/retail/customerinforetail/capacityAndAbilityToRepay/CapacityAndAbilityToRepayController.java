/*
 * Relays capacity-and-ability-to-repay records between this service's
 * /capacity_and_ability_to_repay endpoints and the retail API at a configured base URL. A save
 * stamps audit fields from the logged-in user and posts the object as JSON. The user id goes in a
 * header, and also goes in the query string together with the username. The two lookups forward
 * cid, and in one case an applicant number, and return the remote response body.
 */
package com.miterex.retail.customerinforetail.capacityAndAbilityToRepay;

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
@RequestMapping("/capacity_and_ability_to_repay")
public class CapacityAndAbilityToRepayController {
    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;
    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/save")
    public CapacityAndAbilityToRepay save(@RequestBody CapacityAndAbilityToRepay capacityAndAbilityToRepay) {
        // Requires an authenticated request whose principal is a UserPrincipal.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // Id and username fill the placeholders in order and are then encoded; for example id 7
        // and username "j doe" give ?userId=7&username=j%20doe.
        URI endpoint = UriComponentsBuilder.fromUriString(RETAIL_BASE_URL + "/api/capacity_and_ability_to_repay/save")
                .queryParam("userId", "{userId}")
                .queryParam("username", "{username}")
                .buildAndExpand(user.getId(), user.getUsername()).encode()
                .toUri();

        // A null id marks a new record, so the creation fields are stamped. A non-null id is
        // treated as an update, so only the modification fields are set and any creation fields
        // stay as the client sent them.
        if (capacityAndAbilityToRepay.getId() == null) {
            capacityAndAbilityToRepay.setCreatedBy(String.valueOf(user.getId()));
            capacityAndAbilityToRepay.setCreatedDate(new Date());
        } else {
            capacityAndAbilityToRepay.setModifiedBy(String.valueOf(user.getId()));
            capacityAndAbilityToRepay.setModifiedDate(new Date());
        }

        HttpHeaders headers = new HttpHeaders();
        // Declaring JSON lets the RestTemplate choose a JSON message converter for the object
        // body, unlike the branch position save, which sends a prebuilt string.
        headers.setContentType(MediaType.APPLICATION_JSON);
        headers.set("user-id", String.valueOf(user.getId()));

        HttpEntity<CapacityAndAbilityToRepay> reqHttpEntity = new HttpEntity<>(capacityAndAbilityToRepay, headers);
        CapacityAndAbilityToRepay result = template.exchange(endpoint, HttpMethod.POST, reqHttpEntity, CapacityAndAbilityToRepay.class).getBody();
        return result;
    }

    @GetMapping("/get")
    public CapacityAndAbilityToRepay getSwotAnalysis(@RequestParam("cid") String cid) {
        // Only cid is forwarded; for example cid 42 yields .../list?cid=42.
        URI endpoint = UriComponentsBuilder.fromUriString(RETAIL_BASE_URL + "/api/capacity_and_ability_to_repay/list")
                .queryParam("cid", "{cid}")
                .buildAndExpand(cid).encode()
                .toUri();

        CapacityAndAbilityToRepay result = template.exchange(endpoint, HttpMethod.GET, null, CapacityAndAbilityToRepay.class).getBody();

        return result;
    }

    /**
     * Both parameters are required, so Spring rejects the request before this method runs if
     * either is missing or if applicantNumber is not an integer.
     */
    @GetMapping("/get/applicant-number")
    public CapacityAndAbilityToRepay getByApplicantNumber(@RequestParam("cid") String cid, @RequestParam("applicantNumber") Integer applicantNumber) {
        // Values fill placeholders by position, so cid 42 and applicantNumber 2 give
        // ?cid=42&applicantNumber=2.
        URI endpoint = UriComponentsBuilder.fromUriString(RETAIL_BASE_URL + "/api/capacity_and_ability_to_repay/get/applicant-number")
                .queryParam("cid", "{cid}")
                .queryParam("applicantNumber", "{applicantNumber}")
                .buildAndExpand(cid, applicantNumber).encode()
                .toUri();

        // As in the other lookup, no headers or body are sent, and the remote body is returned
        // unchanged.
        CapacityAndAbilityToRepay result = template.exchange(endpoint, HttpMethod.GET, null, CapacityAndAbilityToRepay.class).getBody();

        return result;

    }
}
