/*
 * Proxies updated credit assessments to the corporate service. Saving stamps every submitted
 * record with the current user and time, posts the whole list as one JSON string with a user-id
 * header, and returns the list the service sends back. Listing fetches the records stored for a
 * corporate id.
 */
package com.miterex.corporate.assessmentOfCreditUpdated;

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
@RequestMapping("/assessment/credit/updated")
public class AssessmentOfCreditUpdatedController {
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;
    @Value("${lms.services.module.sebl.api.base-url}")
    private String SEBL_BASE_URL;
    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;
    @PostMapping("/save")
    public List<AssessmentOfCreditUpdated> save (@RequestBody AssessmentOfCreditUpdatedWrapper wrapper){
        List<AssessmentOfCreditUpdated> updatedList = new ArrayList<>();
        try {
            String endpoint = CORPORATE_BASE_URL + "/api/assessment/credit/updated/save";

            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

            // Every element gets the same user id, but new Date() is called per element, so
            // timestamps can differ by milliseconds; an empty list skips the loop and is still
            // posted.
            for (int i = 0; i < wrapper.getUpdatedList().size(); i++) {
                wrapper.getUpdatedList().get(i).setCreatedBy(String.valueOf(user.getId()));
                wrapper.getUpdatedList().get(i).setCreatedDate(new Date());
            }

            HttpHeaders headers = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            // The raw HttpEntity constructor carries the JSON string of the list as the body,
            // whatever the declared generic type says.
            HttpEntity<List<String>> req = new HttpEntity(JsonHandler.convertToJSON(wrapper.getUpdatedList()), headers);
            // ParameterizedTypeReference keeps the element type, so the response is read as
            // AssessmentOfCreditUpdated objects rather than generic maps.
            updatedList = template.exchange(endpoint, HttpMethod.POST, req, new ParameterizedTypeReference<List<AssessmentOfCreditUpdated>>() {}).getBody();
        }catch (Exception e){
            // Failures, including a missing principal or a null list, are printed and rethrown
            // wrapped, so unlike list a save error reaches the caller.
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        return updatedList;
    }
    @GetMapping("/list")
    public List<AssessmentOfCreditUpdated> list(@RequestParam("gid") int gid) {
        List<AssessmentOfCreditUpdated> updatedList = new ArrayList<>();
        try {
            // gid is concatenated directly; being an int, it needs no URL encoding.
            String endPoint = CORPORATE_BASE_URL + "/api/assessment/credit/updated/list?gid=" + gid;
            updatedList = template.exchange(endPoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<AssessmentOfCreditUpdated>>() {}).getBody();
        }catch (Exception e){
            // Errors are only printed, leaving the empty list as the result; a successful response
            // with no body returns null.
            e.printStackTrace();
        }
        return updatedList;
    }

}
