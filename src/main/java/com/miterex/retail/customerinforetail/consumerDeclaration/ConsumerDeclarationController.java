/*
 * Relays consumer declaration saves and lookups to the retail API service through RestTemplate.
 * The save endpoint stamps each entity with the current user's id and time, posts the whole
 * wrapper as JSON with a user-id header and returns the service's reply. The get endpoint builds
 * the lookup URI from the loan id and returns the service's wrapper, or null when the call fails.
 */
package com.miterex.retail.customerinforetail.consumerDeclaration;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.net.URI;
import java.util.Collections;
import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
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

@RestController
@RequestMapping("/consumer/declaration")
public class ConsumerDeclarationController {

    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;


    @PostMapping("/save")
    public ConsumerDeclarationWrapper save(@RequestBody ConsumerDeclarationWrapper reqEntityWrapper) {

        try {
            // The path is appended to the configured base URL as is, so the base URL should not
            // end with a slash.
            String endpoint = RETAIL_BASE_URL + "/api/consumer/declaration/save";
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext()
                    .getAuthentication().getPrincipal();
            // entityList must not be null here. An entity with an id counts as an update and gets
            // the modified fields. One without an id counts as new and gets the created fields.
            for (ConsumerDeclaration entity : reqEntityWrapper.getEntityList()) {
                if (entity.getId() != null) {
                    entity.setModifiedBy(String.valueOf(user.getId()));
                    entity.setModifiedDate(new Date());
                } else {
                    entity.setCreatedBy(String.valueOf(user.getId()));
                    entity.setCreatedDate(new Date());
                }
            }
            // The user id goes in a header as well as in the stamped fields, so the service can
            // identify the caller on every entity.
            HttpHeaders header = jsonHandler.setHeader(Collections
                    .singletonMap("user-id", String.valueOf(user.getId())));
            HttpEntity<String> req = new HttpEntity<String>(jsonHandler.convertToJSON(reqEntityWrapper), header);
            return template
                    .exchange(endpoint, HttpMethod.POST, req, ConsumerDeclarationWrapper.class)
                    .getBody();

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a missing principal or a remote error, is rethrown with its
            // cause so the client sees the save fail.
            throw new IllegalStateException("Failed to save consumer declarations", e);
        }

    }

    @GetMapping("/get")
    public ConsumerDeclarationWrapper get(@RequestParam("loanId") String loanId) {
        try {
            // pathSegment adds loanId as its own segment, e.g. loanId 42 gives base URL plus
            // /api/consumer/declaration/42. encode escapes characters such as spaces inside it.
            URI endpoint = UriComponentsBuilder.fromUriString(RETAIL_BASE_URL + "/api/consumer/declaration")
                    .pathSegment(loanId)
                    .build()
                    .encode()
                    .toUri();
            // Unlike save, no entity is passed, so this request carries no user-id header.
            ConsumerDeclarationWrapper result = template
                    .exchange(endpoint, HttpMethod.GET, null, ConsumerDeclarationWrapper.class)
                    .getBody();
            return result;

        } catch(Exception e){
            e.printStackTrace();
            // Callers get null, not an exception, on any failure, so a null result cannot be told
            // apart from an empty body.
            return null;
        }
    }

}
