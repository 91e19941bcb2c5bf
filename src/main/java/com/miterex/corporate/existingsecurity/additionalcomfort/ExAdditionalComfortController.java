/*
 * Forwards additional-comfort rows to the corporate service and reads them back. save stamps every
 * row with the current user as creator and posts the bare row list as JSON with a user-id header.
 * It returns the service's boolean. list fetches rows by gid and falls back to an empty list when
 * the call throws.
 */
package com.miterex.corporate.existingsecurity.additionalcomfort;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.ParameterizedTypeReference;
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

@RestController
@RequestMapping("/existing/security/additional/comfort")
public class ExAdditionalComfortController {


    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;


    @PostMapping("/save")
    public boolean save(@RequestBody ExAdditionalComfortWrapper exAdditionalComfortWrapper) {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // Every row gets created fields, even one that already has an id, and no modified fields
        // are set, so a resubmitted row carries a fresh creation stamp.
        for (ExAdditionalComfort exAdditionalComfort : exAdditionalComfortWrapper.getEx_add_coms()) {
            exAdditionalComfort.setCreatedBy(String.valueOf(user.getId()));
            exAdditionalComfort.setCreatedDate(new Date());
        }
        String endpoint = CORPORATE_BASE_URL + "/api/existing/security/additional/comfort/save";

        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        // Only the list is serialized, not the wrapper, so the service receives a JSON array.
        HttpEntity<String> req = new HttpEntity(jsonHandler.convertToJSON(exAdditionalComfortWrapper.getEx_add_coms()), header);


        // With no try/catch here, an error status, or a null body that cannot unbox to boolean,
        // reaches the caller as an exception.
        boolean result = template.exchange(
                endpoint,
                HttpMethod.POST,
                req,
                Boolean.class
        ).getBody();
        return result;
    }

    @GetMapping("/list")
    public List<ExAdditionalComfort> list(@RequestParam("gid") int gid) {
        List<ExAdditionalComfort> exAdditionalComforts = new ArrayList<>();
        try {
            // Because gid is an int, appending it to the query string needs no encoding.
            String endPoint = CORPORATE_BASE_URL + "/api/existing/security/additional/comfort/list?gid=" + gid;

            exAdditionalComforts = template.exchange(
                    endPoint,
                    HttpMethod.GET,
                    null,
                    new ParameterizedTypeReference<List<ExAdditionalComfort>>() {
                    }
            ).getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If the call threw, this still holds the empty list from above; a successful call with a
        // null body returns null.
        return exAdditionalComforts;
    }
}
