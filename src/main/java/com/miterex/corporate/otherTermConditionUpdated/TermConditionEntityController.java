/*
 * Exposes three endpoints that forward requests to the corporate service at the configured base
 * URL through the shared RestTemplate and return its reply. Saving sends the posted
 * TermConditionRemarks as JSON with a user-id header taken from the authenticated principal, while
 * the two reads send no headers or body. On failure, save rethrows as IllegalStateException, the
 * remarks lookup returns an empty TermConditionRemarks, and the term list returns an empty list.
 */
package com.miterex.corporate.otherTermConditionUpdated;

import com.miterex.base.JsonHandler;
import com.miterex.corporate.settings.othertermcondition.TermCondition;
import com.miterex.user.UserPrincipal;

import java.util.ArrayList;
import java.util.Collections;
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
@RequestMapping("/term/condition/entity")
public class TermConditionEntityController {

    /**
     * Each endpoint path, which begins with /api, is appended directly to this value, so a
     * trailing slash here would double the separator.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/save")
    public TermConditionRemarks save(@RequestBody TermConditionRemarks termConditionRemarks) {
        try {
            System.out.println("term remarks : "+termConditionRemarks);
            String endpoint = CORPORATE_BASE_URL + "/api/term/condition/entity/save";
            // The cast assumes the principal is a UserPrincipal; any failure here, including
            // missing authentication, is caught below and surfaces as IllegalStateException.
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
            HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id",String.valueOf(user.getId())));
            HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(termConditionRemarks),header);
            TermConditionRemarks conditionRemarks = template.exchange(endpoint, HttpMethod.POST, req, TermConditionRemarks.class).getBody();
            return conditionRemarks;
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalStateException("Unable to save term condition remarks", e);
        }

    }

    @GetMapping("/list")
    public TermConditionRemarks getByGenInfo(@RequestParam("gid") int gid) {
        // gid is appended as a plain query value, e.g. gid=42 calls
        // .../api/term/condition/entity/list?gid=42.
        String endPoint = CORPORATE_BASE_URL + "/api/term/condition/entity/list?gid="+gid;
        try {
            TermConditionRemarks conditionRemarks = template.exchange(endPoint, HttpMethod.GET, null,TermConditionRemarks.class).getBody();
            return conditionRemarks;
        } catch (Exception e) {
            e.printStackTrace();
            // A failed call yields a new, empty TermConditionRemarks, so the client gets a normal
            // response either way.
            return new TermConditionRemarks();
        }
    }
    @GetMapping("/term/conditions")
    public List<TermCondition> listOfTerms(){
        List<TermCondition> termConditions = new ArrayList<>();
        try {
            String endPoint = CORPORATE_BASE_URL + "/api/term/condition/list";
            termConditions = template.exchange(endPoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<TermCondition>>() {}).getBody();
        }catch (Exception e){
            // On failure the empty list created above is returned.
            e.printStackTrace();
        }
        return  termConditions;
    }

}
