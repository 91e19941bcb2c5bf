/*
 * Spring REST controller that relays management-successor saves and lookups to the corporate
 * backend service over RestTemplate. The save method stamps each incoming successor with the
 * signed-in user's id and the current time, sends the list as JSON with a user-id header, and
 * returns the list the backend sends back. The list method forwards a gid query value and returns
 * the backend's list as it comes.
 */
package com.miterex.corporate.managementsuccssor;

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
@RequestMapping("/corporate/successor")
public class ManagementSuccssorController {
    /**
     * Base address of the corporate backend, read from configuration and placed in front of every
     * endpoint path in this class.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/save")
    public List<ManagementSuccssor> save(@RequestBody ManagementWrapper managementWrapper) {
        List<ManagementSuccssor> managementSuccssors = new ArrayList<>();
        try {
            String endpoint = CORPORATE_BASE_URL + "/api/management/successor/save";
            // The cast requires the authentication principal to be a UserPrincipal; if it is not,
            // the ClassCastException is caught below and rethrown as IllegalStateException.
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
            // Audit fields are set here, on the server side, for every successor before
            // serialization, replacing whatever the client sent.
            for (ManagementSuccssor managementSuccssor : managementWrapper.getManagementSuccssors()) {
                managementSuccssor.setCreatedBy(String.valueOf(user.getId()));
                managementSuccssor.setCreatedDate(new Date());
            }
            HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            // The body is the JSON text produced by jsonHandler, not the list object itself, and
            // the header carries the same user id.
            HttpEntity<List<String>> req = new HttpEntity(jsonHandler.convertToJSON(managementWrapper.getManagementSuccssors()), header);
            // The anonymous ParameterizedTypeReference keeps the generic element type, so the
            // response is read into ManagementSuccssor objects rather than plain maps.
            managementSuccssors = template.exchange(endpoint, HttpMethod.POST, req,
                    new ParameterizedTypeReference<List<ManagementSuccssor>>() {
                    }).getBody();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a backend error response, reaches the caller as
            // IllegalStateException with the original cause attached.
            throw new IllegalStateException("Failed to save management successors", e);
        }
        return managementSuccssors;
    }

    @GetMapping("/list")
    public List<ManagementSuccssor> listByGenInfo(@RequestParam("gid") int gid) {
        // The empty list is returned only when an exception occurs before the assignment; a
        // backend response with no body returns null instead.
        List<ManagementSuccssor> managementSuccssors = new ArrayList<>();
        try {

            // gid is an int, so appending it straight into the query string needs no encoding.
            String endPoint = CORPORATE_BASE_URL + "/api/management/successor/list?gid=" + gid;
            managementSuccssors = template.exchange(endPoint, HttpMethod.GET, null,
                    new ParameterizedTypeReference<List<ManagementSuccssor>>() {
                    }).getBody();
        } catch (Exception e) {
            // Errors are only logged here, so the caller gets an empty list instead of an error,
            // unlike in save.
            e.printStackTrace();
        }
        return managementSuccssors;
    }

}
