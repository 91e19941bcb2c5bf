/*
 * Accepts a batch of risk mitigations from the client and forwards it to the corporate service's
 * save endpoint, returning that service's boolean answer. The current user is read from the
 * security context and sent as a user-id header. Only the inner list, not the wrapper around it,
 * is serialised as the request body.
 */
package com.miterex.corporate.riskassessment;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.util.Collections;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;

@RestController
public class RiskMitigationController {
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/risk/mitigation/save")
    public boolean save(@RequestBody RiskMitigationWrapper riskMitigationWrapper){
        System.out.println("risk---------- "+riskMitigationWrapper);
        String entryPoint = CORPORATE_BASE_URL + "/api/risk/mitigation/save";
        // The authenticated principal must be a UserPrincipal; any other principal type fails this
        // cast with a ClassCastException before anything is sent.
        UserPrincipal user =
                (UserPrincipal) SecurityContextHolder.getContext().getAuthentication()
                        .getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(
                Collections.singletonMap("user-id", String.valueOf(user.getId())));
        // The wrapper's list starts empty, so a request whose JSON omits risk_mitigation_list
        // forwards an empty list rather than null.
        HttpEntity<List<String>> req = new HttpEntity(jsonHandler.convertToJSON(riskMitigationWrapper.getRisk_mitigation_list()), header);
        boolean result = template.exchange(entryPoint, HttpMethod.POST, req, Boolean.class).getBody();
        return result;
    }
}
