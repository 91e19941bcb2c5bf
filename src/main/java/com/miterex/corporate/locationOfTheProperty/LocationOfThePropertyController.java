/*
 * Relays location-of-the-property records between the web client and the corporate service, whose
 * base URL comes from configuration. save stamps audit fields from the logged-in user, sends the
 * DTO as JSON with a user-id header and returns the DTO the service sends back. getData fetches
 * one record by corporate id. Neither method keeps state between calls.
 */
package com.miterex.corporate.locationOfTheProperty;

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
import org.springframework.http.ResponseEntity;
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
@RequestMapping("/location-of-the-property")
public class LocationOfThePropertyController {

    /**
     * Endpoints are built by string concatenation, so a trailing slash in this value would give a
     * double slash in every path.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/save")
    public LocationOfThePropertyDto save(@RequestBody LocationOfThePropertyDto reqEntity) {
        try {
            String endpoint = CORPORATE_BASE_URL + "/api/location-of-the-property/save";

            // The cast throws when the principal is not a UserPrincipal, and the catch below wraps
            // that failure as well.
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
            // A non-null id is treated as an update and sets only the modified pair. A null id
            // sets only the created pair.
            if (reqEntity.getId() != null) {
                reqEntity.setModifiedBy(String.valueOf(user.getId()));
                reqEntity.setModifiedDate(new Date());
            } else {
                reqEntity.setCreatedBy(String.valueOf(user.getId()));
                reqEntity.setCreatedDate(new Date());
            }
            // The header map is immutable and holds a single entry, user-id.
            HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id",String.valueOf(user.getId())));
            HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(reqEntity), header);
            ResponseEntity<LocationOfThePropertyDto> response = template.exchange(endpoint, HttpMethod.POST, req, LocationOfThePropertyDto.class);
            return response.getBody();
        } catch (Exception e) {
            // Network errors, HTTP errors and cast failures all end here and are rethrown with
            // their cause kept.
            e.printStackTrace();
            throw new IllegalStateException("Unable to save location of the property", e);
        }
    }

    @GetMapping(value = "/get")
    public LocationOfThePropertyDto getData(@RequestParam("cid") String cid) {
        try {
            // The path variable is filled before encode, so cid "a b" becomes
            // .../api/location-of-the-property/a%20b.
            URI endpoint = UriComponentsBuilder
                    .fromUriString(CORPORATE_BASE_URL + "/api/location-of-the-property/{cid}")
                    .buildAndExpand(cid)
                    .encode()
                    .toUri();
            ResponseEntity<LocationOfThePropertyDto> result = template.exchange(endpoint, HttpMethod.GET, null, LocationOfThePropertyDto.class);
            return result.getBody();
        } catch (Exception e) {
            // Unlike save, errors here are only logged, and the caller gets null.
            e.printStackTrace();
        }
        return null;
    }
}
