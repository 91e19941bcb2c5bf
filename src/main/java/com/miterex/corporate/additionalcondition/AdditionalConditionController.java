/*
 * Takes an additional-condition text and a corporate id from a form post and wraps them in a DTO,
 * stamped with the logged-in user's id and the current time. It forwards the DTO as JSON to the
 * corporate service's save endpoint and returns that service's boolean reply unchanged.
 */
package com.miterex.corporate.additionalcondition;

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
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;

@RestController
public class AdditionalConditionController {
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/additional/condition/save")
    public boolean save(@RequestParam("additionalCondition") String additionalCondition,
                        @RequestParam("gid") int gid) {

        // Only the corporate id is set on the nested GeneralInfo; its other fields keep their
        // defaults, so the DTO carries just the link to the corporate record.
        AdditionalConditionDto additionalConditionDto=new AdditionalConditionDto();
        GeneralInfo generalInfo=new GeneralInfo();
        generalInfo.setCorporateId(gid);
        additionalConditionDto.setGeneralInfo(generalInfo);
        additionalConditionDto.setDetails(additionalCondition);

        String entryPoint = CORPORATE_BASE_URL + "/api/additional/condition/save";
        // The cast assumes the authenticated principal is a UserPrincipal; any other principal
        // type fails here with a ClassCastException, and since nothing in this method catches it,
        // the error reaches the client.
        final UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        additionalConditionDto.setCreatedBy(Long.toString(user.getId()));
        additionalConditionDto.setCreatedDate(new Date());

        // The user id goes both into the DTO's creator field and into a user-id header built by
        // JsonHandler.
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(additionalConditionDto),header);

        boolean result = template.exchange(entryPoint, HttpMethod.POST, req, Boolean.class).getBody();

        return result;

    }}
