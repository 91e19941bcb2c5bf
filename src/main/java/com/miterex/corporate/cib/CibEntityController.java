/*
 * Accepts a batch of CIB entities and stamps each one with the signed-in user's id and the current
 * time as creator data. It then posts the batch as JSON to the corporate service's save endpoint,
 * sending the same id in a user-id header, and returns that service's boolean reply.
 */
package com.miterex.corporate.cib;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;

@RestController
@RequestMapping("/cib/entity")
public class CibEntityController {

    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/save")
    public boolean save(@RequestBody CibEntityWrapper cibEntityWrapper){
        // The cast requires the authentication principal to be a UserPrincipal; any other
        // principal type throws ClassCastException.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        List<String> errors = new LinkedList<>();

        for (CibEntity cibEntity: cibEntityWrapper.getCib_entities()
                ) {
            // The creator is stored as the id's text form, the same value sent in the header.
            cibEntity.setCreatedBy(String.valueOf(user.getId()));
            cibEntity.setCreatedDate(new Date());
        }

        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        String endpoint = CORPORATE_BASE_URL + "/api/cib/entity/save";
        // Only the list is serialized, so the remote service receives a bare JSON array rather
        // than the wrapper object.
        HttpEntity<List<String>> req = new HttpEntity(JsonHandler.convertToJSON(cibEntityWrapper.getCib_entities()), header);
        // An empty response body unboxes null and throws NullPointerException.
        boolean result = template.exchange(endpoint, HttpMethod.POST, req, Boolean.class).getBody();

        return result;
    }
}
