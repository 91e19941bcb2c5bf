/*
 * Relays credit policy saves and lookups to the corporate service. Save stamps audit fields from
 * the signed-in user and posts the record as JSON with a user-id header, while get fetches one
 * policy by id. Save reports failure by throwing, and get reports it by returning null.
 */
package com.miterex.corporate.creditPolicy;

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
@RequestMapping("/credit/policy")
public class CreditPolicyController {

    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/save")
    public CreditPolicy save(@RequestBody CreditPolicy reqEntity) {
        CreditPolicy result = null;
        try {
            String endpoint = CORPORATE_BASE_URL + "/api/credit/policy/save";

            // The cast assumes the authenticated principal is a UserPrincipal; any other principal
            // type throws ClassCastException, which the catch below turns into
            // IllegalStateException.
            UserPrincipal user = (UserPrincipal) SecurityContextHolder
                    .getContext().getAuthentication().getPrincipal();

            // A non-null id marks an existing record, so only the modified pair is set; a new
            // record gets only the created pair.
            if (reqEntity.getId() != null) {
                reqEntity.setModifiedBy(String.valueOf(user.getId()));
                reqEntity.setModifiedDate(new Date());
            } else {
                reqEntity.setCreatedBy(String.valueOf(user.getId()));
                reqEntity.setCreatedDate(new Date());
            }

            HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            HttpEntity<String> req = new HttpEntity(JsonHandler.convertToJSON(reqEntity), header);
            result = template.exchange(endpoint, HttpMethod.POST, req, CreditPolicy.class).getBody();
        } catch (Exception e) {
            e.printStackTrace();
            // Wrapping keeps the original exception as the cause, so the endpoint fails instead of
            // returning the null result.
            throw new IllegalStateException("Credit policy save failed", e);
        }
        return result;
    }

    @GetMapping("/get")
    public CreditPolicy get(@RequestParam("cid") String cid) {
        CreditPolicy result = null;
        try {
            // cid is appended as an encoded path segment, e.g. cid 42 gives
            // base-url/api/credit/policy/42.
            URI endpoint = UriComponentsBuilder.fromUriString(CORPORATE_BASE_URL + "/api/credit/policy")
                    .pathSegment(cid).build().encode().toUri();
            // With no request entity, no body and no user-id header are sent here.
            result = template.exchange(endpoint, HttpMethod.GET, null, CreditPolicy.class).getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
