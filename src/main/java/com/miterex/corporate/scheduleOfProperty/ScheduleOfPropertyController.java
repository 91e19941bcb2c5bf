/*
 * Passes schedule-of-property requests through to the corporate service: a full list, one
 * customer's wrapper by id, and a save. Failures inside each method's try block are printed and
 * replaced by a default: null for the list, an empty wrapper for get, and false for save. Save
 * adds creation audit fields from the logged-in user and also sends the user id in a header.
 */
package com.miterex.corporate.scheduleOfProperty;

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
import org.springframework.web.util.UriComponentsBuilder;

import java.net.URI;

@RestController
@RequestMapping("/schedule-of-property")
public class ScheduleOfPropertyController {

    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;
    @Value("${lms.services.module.sebl.api.base-url}")
    private String SEBL_BASE_URL;
    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;

    @GetMapping("/list")
    public List<ScheduleOfPropertyDto> listOf() {
        String endpoint = CORPORATE_BASE_URL + "/api/schedule-of-property/list";
        // Starts as null, so a failed call returns null to the client.
        List<ScheduleOfPropertyDto> scheduleOfPropertyList = null;
        try {
            // ParameterizedTypeReference keeps the List element type, which a plain class literal
            // would lose through erasure.
            scheduleOfPropertyList = template.exchange(endpoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<ScheduleOfPropertyDto>>() {
            }).getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return scheduleOfPropertyList;
    }

    @GetMapping("/get")
    public ScheduleOfPropertyWrapper get(@RequestParam("cid") String cid) {
        try {
            // Reuses the list route with cid added as a segment, so cid 42 gives
            // {base}/api/schedule-of-property/list/42.
            URI endpoint = UriComponentsBuilder.fromUriString(this.CORPORATE_BASE_URL)
                    .path("/api/schedule-of-property/list")
                    .pathSegment(cid)
                    .build()
                    .encode()
                    .toUri();
            ScheduleOfPropertyWrapper result = this.template.exchange(endpoint, HttpMethod.GET, null, ScheduleOfPropertyWrapper.class).getBody();
            // A missing body or child list is replaced with empty values, so a successful call
            // always returns a wrapper with a non-null list.
            if (result == null) {
                result = new ScheduleOfPropertyWrapper();
            }
            if (result.getChildList() == null) {
                result.setChildList(new ArrayList<>());
            }

            return result;
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the new wrapper's childList is left null, unlike on the success path.
            return new ScheduleOfPropertyWrapper();
        }
    }

    @PostMapping("/save")
    public boolean save(@RequestBody ScheduleOfPropertyWrapper entityWrapper) {
        // The principal lookup is outside the try, so a missing or non-UserPrincipal principal
        // throws instead of returning false.
        UserPrincipal user = (UserPrincipal)SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        String endpoint = this.CORPORATE_BASE_URL + "/api/schedule-of-property/save";
        try {
            // Only the wrapper gets created fields, even when it already has an id; the child dtos
            // have no audit fields.
            entityWrapper.setCreatedBy(String.valueOf(user.getId()));
            entityWrapper.setCreatedDate(new Date());
            HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            HttpEntity<String> req = new HttpEntity(JsonHandler.convertToJSON(entityWrapper), header);
            // Unboxing the Boolean body throws NullPointerException if no body comes back, and the
            // catch turns that into false.
            boolean result = this.template.exchange(endpoint, HttpMethod.POST, req, Boolean.class).getBody();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
