/*
 * Relays property-surroundings records between the client and the retail service over a shared
 * RestTemplate, with every target URL built from the configured RETAIL_BASE_URL. Save fills audit
 * fields and the user name from the authenticated UserPrincipal, serializes the entity to JSON
 * through JsonHandler, and POSTs it with a user-id header. Get puts the customer id into the URL
 * path and returns the remote body. Save wraps any failure in an IllegalStateException, while get
 * logs the failure and returns null.
 */
package com.miterex.retail.customerinforetail.surroundingOfTheProperty;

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
@RequestMapping("/surrounding-of-property")
public class RetailSurroundingOfThePropertyController {

    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/save")
    public RetailsurroundingOfTheProperty save(@RequestBody RetailsurroundingOfTheProperty reqEntity) {
        try {
            String endpoint = RETAIL_BASE_URL + "/api/surrounding-of-property/save";
            // The cast assumes the authenticated principal is a UserPrincipal; if it is not, or if
            // there is no authentication, the exception is caught below and rethrown.
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
            // A non-null id means an update, so only the modified fields are stamped and the
            // created fields are kept as the client sent them.
            if (reqEntity.getId() != null) {
                reqEntity.setModifiedBy(String.valueOf(user.getId()));
                reqEntity.setModifiedDate(new Date());
            } else {
                reqEntity.setCreatedBy(String.valueOf(user.getId()));
                reqEntity.setCreatedDate(new Date());
            }
            reqEntity.setUserName(user.getUsername());
            HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            // The body is a JSON string made by JsonHandler, not the entity itself, so
            // RestTemplate's own object converters never serialize it.
            HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(reqEntity), header);
            return template.exchange(endpoint, HttpMethod.POST, req, RetailsurroundingOfTheProperty.class).getBody();

        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalStateException("Save failed", e);
        }
    }

    @GetMapping("/get")
    public RetailsurroundingOfTheProperty get(@RequestParam("cid") String cid) {
        try {
            URI endpoint = UriComponentsBuilder.fromUriString(RETAIL_BASE_URL)
                    .path("/api/surrounding-of-property")
                    .pathSegment(cid)
                    .build()
                    .encode()
                    .toUri();
            RetailsurroundingOfTheProperty result = template.exchange(endpoint, HttpMethod.GET, null, RetailsurroundingOfTheProperty.class).getBody();
            return result;

        } catch (Exception e) {
            // Any failure, including an HTTP error status from the retail service, falls through
            // to a null return, so the client receives an empty body rather than an error.
            e.printStackTrace();
        }
        return null;
    }


}
