/*
 * Accepts a batch of signature selections over JSON and forwards them to the corporate service's
 * save API. Before forwarding, it stamps every entry with the logged-in user's id and the current
 * time. It then posts the list as JSON with a user-id header and passes the remote boolean
 * straight back to the caller. Any failure along the way is printed and reported as false rather
 * than as an HTTP error.
 */
package com.miterex.corporate.selectSignature;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.util.Collections;
import java.util.Date;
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
@RequestMapping("/select/signature")
public class SelectSignatureController {

    /**
     * Base URL of the corporate service, read from configuration; each remote call appends its
     * path to it.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;


    @Autowired
    private JsonHandler jsonHandler;


    /**
     * Returns true only when the remote service answers with a true body; every other outcome ends
     * at the false below.
     */
    @PostMapping(path = "/save")
    public boolean save(@RequestBody SelectSignatureWrapper selectSignatureWrapper) {
        try {
            String endPoint = CORPORATE_BASE_URL + "/api/select/signature/save";

            // The cast assumes the authenticated principal is a UserPrincipal; any other principal
            // type throws ClassCastException, which the catch turns into false.
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication()
                    .getPrincipal();

            // An empty list skips the loop, and the empty JSON list is still posted.
            for (SelectSignature selectSignature : selectSignatureWrapper.getSelect_signature()) {
                selectSignature.setCreatedBy(Long.toString(user.getId()));
                // All entries in one request get their own Date taken in turn, so timestamps can
                // differ by milliseconds across a large batch.
                selectSignature.setCreatedDate(new Date());

            }


            HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            // The body is the JSON text of the list, not the wrapper, so the remote side receives
            // a bare array without the select_signature key.
            HttpEntity<List<String>> req = new HttpEntity(
                    JsonHandler.convertToJSON(selectSignatureWrapper.getSelect_signature()),
                    header);
            // Unboxing a null response body into boolean throws NullPointerException, which the
            // catch below turns into false; a 4xx or 5xx reply makes RestTemplate throw and ends
            // the same way.
            boolean result = template
                    .exchange(endPoint, HttpMethod.POST, req, Boolean.class)
                    .getBody();
            return result;

        } catch (Exception e) {
            e.printStackTrace();

        }
        return false;

    }


}
