/*
 * Forwards low cost update requests to remote services through the shared RestTemplate and returns
 * the decoded LowCostUpdate. Saves and group lookups go to the corporate service, and the customer
 * list lookup goes to SEBL_BASE_URL. Only save turns a failure into an exception; the two reads
 * log it and return an empty record.
 */
package com.miterex.corporate.lowcostupdate;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.net.URI;
import java.util.Collections;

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
@RequestMapping("/corporate/lowCostUpdate")
public class LowCostUpdateController {

    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;
    @Value("${lms.services.module.sebl.api.base-url}")
    private String SEBL_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/save")
    public LowCostUpdate save(@RequestBody LowCostUpdate lowCostUpdate) {
        System.out.println("low cost : " + lowCostUpdate);
        // Replaced by the response body on success; on failure the method throws, so this default
        // is never returned.
        LowCostUpdate u = new LowCostUpdate();

        try {
            // If no authentication is present or the principal is not a UserPrincipal, the
            // resulting exception is caught below and rethrown.
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext()
                    .getAuthentication()
                    .getPrincipal();

            String endpoint = CORPORATE_BASE_URL + "/api/corporate/lowCostUpdate/save";
            HttpHeaders header = JsonHandler.setHeader(
                    Collections.singletonMap(
                            "user-id", String.valueOf(user.getId()))
            );
            HttpEntity<String> req = new HttpEntity<>(
                    JsonHandler.convertToJSON(lowCostUpdate),
                    header
            );
            u = template.exchange(
                    endpoint,
                    HttpMethod.POST,
                    req,
                    LowCostUpdate.class
            ).getBody();
        } catch (Exception e) {
            e.printStackTrace();
            // A failed save is not swallowed, and the original exception is kept as the cause.
            throw new IllegalStateException("Saving the low cost update failed", e);
        }
        return u;
    }

    @GetMapping("/get")
    public LowCostUpdate get(@RequestParam("gid") int gid) {
       // Returned unchanged on failure, with zero id and totals and null lists and generalInfo.
       LowCostUpdate  u = new LowCostUpdate();
       try {

           // gid is an int, so concatenation adds only digits and an optional minus sign, e.g.
           // gid=42 gives .../get?gid=42.
           String endPoint = CORPORATE_BASE_URL + "/api/corporate/lowCostUpdate/get?gid="+gid;

           // A null request entity sends the GET with no body and no headers, so no user-id is
           // passed here.
           u = template.exchange(
                   endPoint,
                   HttpMethod.GET,
                   null,
                   LowCostUpdate.class
           ).getBody();
       }catch (Exception e){
           e.printStackTrace();
       }
       return u;
    }

    /**
     * For customerId 12 and groupId 7 the request goes to
     * SEBL_BASE_URL/no/low/cost/sebl/list?cid=12&gid=7.
     */
    @GetMapping("/sebl/list")
    public LowCostUpdate seblList(@RequestParam("customerId") String cusId, @RequestParam("groupId") String gpId) {
        LowCostUpdate u = new LowCostUpdate();
        try {
            // query values are encoded so they cannot add or alter parameters
            URI endPoint = UriComponentsBuilder.fromHttpUrl(SEBL_BASE_URL + "/no/low/cost/sebl/list")
                    .queryParam("cid", cusId)
                    .queryParam("gid", gpId)
                    .build()
                    .encode()
                    .toUri();

            // Passing the built URI keeps RestTemplate from expanding or encoding the query a
            // second time.
            u = template.exchange(
                    endPoint,
                    HttpMethod.GET,
                    null,
                    LowCostUpdate.class
            ).getBody();

        } catch (Exception e) {
            // Failures are only logged, so callers get the empty record created above.
            e.printStackTrace();
        }
        return u;
    }
}
