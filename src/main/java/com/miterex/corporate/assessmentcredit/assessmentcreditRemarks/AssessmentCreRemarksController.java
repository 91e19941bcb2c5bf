/*
 * Exposes save and view endpoints that relay credit assessment remarks to the corporate service
 * over HTTP through the shared RestTemplate. Save stamps the creator from the logged-in principal
 * and the current time, then serialises the record with JsonHandler. It returns the boolean the
 * service replies with. View passes the requested id on and returns the record the service sends
 * back.
 */
package com.miterex.corporate.assessmentcredit.assessmentcreditRemarks;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.io.IOException;
import java.util.Collections;
import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;

@RestController
@RequestMapping("/corporate/assessmentCreRemarks")
public class AssessmentCreRemarksController {
    /**
     * Base address of the corporate service, read from configuration; both endpoints append their
     * own path to it.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private JsonHandler jsonHandler;
    @Autowired
    private RestTemplate template;

    @PostMapping("/save")
    public boolean save(@RequestBody AssessmentCreRemarks obj){
        String endpoint = CORPORATE_BASE_URL + "/api/corporate/assessmentCreRemarks/save";
        // Requires an authenticated request whose principal is a UserPrincipal; any other
        // principal type makes this cast throw.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        obj.setCreatedBy(String.valueOf(user.getId()));
        obj.setCreatedDate(new Date());

        // The same user id also travels in a user-id header alongside the createdBy field in the
        // body.
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(obj), header);
        // The body is sent as a JSON string and the service's reply is read as a Boolean.
        ResponseEntity<Boolean> response = template.exchange(endpoint, HttpMethod.POST, req, Boolean.class);
        return response.getBody();

    }

    @GetMapping("/view")
    public AssessmentCreRemarks view(@RequestParam(value = "id", required = true) String id ) throws IOException {
        final String URL = CORPORATE_BASE_URL + "/api/corporate/assessmentCreRemarks/view?id={id}";

        // RestTemplate fills the {id} placeholder from the map and encodes it; the GET carries no
        // body or extra headers.
        ResponseEntity<AssessmentCreRemarks> response = template.exchange(URL, HttpMethod.GET, null, AssessmentCreRemarks.class, Collections.singletonMap("id", id));
        AssessmentCreRemarks obj = response.getBody();

        return  obj;
    }
}
