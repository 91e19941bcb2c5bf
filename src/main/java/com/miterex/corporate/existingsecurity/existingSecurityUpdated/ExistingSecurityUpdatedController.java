/*
 * REST proxy that forwards updated existing-security records to the corporate API and returns that
 * API's JSON response. Both the base URL and the shared RestTemplate are injected, and each
 * handler builds its endpoint by appending a fixed path to that URL. Only save reads the logged-in
 * user, stamping that user on each record and sending it as a header; on failure it rethrows. The
 * two list handlers print the error and return an empty list instead.
 */
package com.miterex.corporate.existingsecurity.existingSecurityUpdated;

import com.miterex.base.JsonHandler;
import com.miterex.corporate.settings.security.Security;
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
@RequestMapping("/existing/security/updated")
public class ExistingSecurityUpdatedController {

    /**
     * Every endpoint below starts with this base URL, so it must not end with a slash, or the
     * joined paths will contain a double slash.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/save")
    public List<ExistingSecurityUpdated> save(@RequestBody ExistingSecurityUpdatedWrapper wrapper) {
        List<ExistingSecurityUpdated> updatedList = new ArrayList<>();

        try {
            final String endPoint = CORPORATE_BASE_URL + "/api/existing/security/updated/save";
            // This cast assumes an authenticated request whose principal is a UserPrincipal;
            // anything else throws, and the catch below turns that into a RuntimeException.
            final UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

            // Overwrites any createdBy or createdDate sent by the client with the current user and
            // time, for each record in the list.
            for (int i = 0; i < wrapper.getUpdatedList().size(); i++) {
                wrapper.getUpdatedList().get(i).setCreatedBy(String.valueOf(user.getId()));
                wrapper.getUpdatedList().get(i).setCreatedDate(new Date());
            }
            // The same user id also travels in a user-id header, so the corporate API sees who
            // made the call.
            HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            // Only the inner list is serialized, so the remote endpoint receives a JSON array, not
            // the wrapper object.
            final HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(wrapper.getUpdatedList()), header);
            updatedList = template.exchange(endPoint, HttpMethod.POST, req, new ParameterizedTypeReference<List<ExistingSecurityUpdated>>() {
            }).getBody();

        } catch (Exception e) {
            e.printStackTrace();
            // Unlike the list handlers, save does not hide failures: the caller gets an error
            // instead of an empty list.
            throw new RuntimeException("Failed to save existing security updates", e);
        }

        return updatedList;
    }

    @GetMapping("/list")
    public List<ExistingSecurityUpdated> list(@RequestParam("gid") int gid) {
        List<ExistingSecurityUpdated> securityUpdatedList = new ArrayList<>();

        try {
            // gid is an int, so it is appended as plain digits with no extra encoding.
            String endPoint = CORPORATE_BASE_URL + "/api/existing/security/updated/list?gid=" + gid;
            securityUpdatedList = template.exchange(endPoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<ExistingSecurityUpdated>>() {
            }).getBody();

        } catch (Exception e) {
            // On any failure the handler still returns the empty list it created above, so callers
            // cannot tell an error from no data.
            e.printStackTrace();
        }

        return securityUpdatedList;
    }

    @GetMapping("/setting/security/list")
    public List<Security> securityList() {
        List<Security> securities = new ArrayList<>();

        try {
            String endPoint = CORPORATE_BASE_URL + "/api/corporate/settings/security/list";
            securities = template.exchange(endPoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<Security>>() {
            }).getBody();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return securities;
    }
}
