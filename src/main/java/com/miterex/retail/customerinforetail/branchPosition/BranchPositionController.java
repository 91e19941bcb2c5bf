/*
 * Relays branch position saves and lookups from this service's /branch_position endpoints to the
 * retail API at a configured base URL, using the injected RestTemplate. A save stamps the record
 * with the logged-in user's id and the current time before posting it as a JSON string. A get
 * passes cid through as a query parameter and returns the remote body as received.
 */
package com.miterex.retail.customerinforetail.branchPosition;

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
@RequestMapping("/branch_position")
public class BranchPositionController {
    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;
    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;

    //new entry
    @PostMapping("/save")
    public BranchPosition save(@RequestBody BranchPosition branchPosition) {
        String endpoint = RETAIL_BASE_URL + "/api/branch_position/save";
        // Requires an authenticated request whose principal is a UserPrincipal.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // The creator is stored as the user's numeric id in string form.
        branchPosition.setCreatedBy(String.valueOf(user.getId()));
        branchPosition.setCreatedDate(new Date());

        // The user id also travels as a user-id header, built from this one-entry map.
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        // The body is serialized to a JSON string here rather than left to the RestTemplate's
        // message converters.
        HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(branchPosition), header);

        // The retail API's response body is deserialized into a BranchPosition and returned to the
        // caller unchanged.
        BranchPosition result = template.exchange(endpoint, HttpMethod.POST, req, BranchPosition.class).getBody();
        return result;
    }


    @GetMapping("/get")
    public BranchPosition getSwotAnalysis(@RequestParam("cid") String cid) {
        // The {cid} placeholder is expanded and then encoded, so cid "A B" becomes cid=A%20B and a
        // value containing & cannot split the query string.
        URI endpoint = UriComponentsBuilder.fromUriString(RETAIL_BASE_URL + "/api/branch_position/list")
                .queryParam("cid", "{cid}")
                .buildAndExpand(cid).encode()
                .toUri();

        // A null request entity means this GET carries no user-id header.
        BranchPosition result = template.exchange(endpoint, HttpMethod.GET, null, BranchPosition.class).getBody();

        return result;
    }

}
