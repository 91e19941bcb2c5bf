/*
 * Takes one risk-and-mitigation entry as request parameters and builds a DTO linked to a corporate
 * by id. It stamps the DTO with the signed-in user as creator and posts it as JSON to the
 * corporate module's save endpoint. The method returns that service's boolean reply.
 */
package com.miterex.corporate.riskAndMitigation;

import com.miterex.base.JsonHandler;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import com.miterex.user.UserPrincipal;

import java.util.Collections;
import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;

@RestController
public class RiskAndMitigationController {
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/risk/and/mitigation/save")
    public boolean save(@RequestParam("enterprise") String enterprise,
                        @RequestParam("mitigation") String mitigation,
                        @RequestParam("gid") int gid){
        RiskAndMitigationDto dto = new RiskAndMitigationDto();

        GeneralInfo generalInfo = new GeneralInfo();
        // Only the corporate id is set, so the linked GeneralInfo carries just the key and no
        // other corporate data.
        generalInfo.setCorporateId(gid);

        dto.setGeneralInfo(generalInfo);
        dto.setEnterprise(enterprise);
        dto.setMitigation(mitigation);

        String entryPoint = CORPORATE_BASE_URL + "/api/risk/and/mitigation/save";
        // The cast assumes the authentication principal is a UserPrincipal; any other principal
        // type throws ClassCastException before the request is sent.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        dto.setCreatedBy(Long.toString(user.getId()));
        dto.setCreatedDate(new Date());

        // The same user id goes both into createdBy in the body and into a user-id header on the
        // outgoing request.
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(dto),header);

        // There is no try/catch here, so any exception from the remote call propagates to the
        // caller.
        ResponseEntity<Boolean> response = template.exchange(entryPoint, HttpMethod.POST, req, Boolean.class);

        return response.getBody();
    }
}
