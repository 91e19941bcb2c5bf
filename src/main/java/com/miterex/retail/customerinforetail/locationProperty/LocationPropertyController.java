/*
 * Forwards location-of-property requests to the retail service over REST. save stamps audit fields
 * from the logged-in user, serializes the record with JsonHandler and posts it with a user-id
 * header, returning whatever the service sends back. get fetches one record by an id placed in the
 * URL path, and both methods build on the same configured base URL.
 */
package com.miterex.retail.customerinforetail.locationProperty;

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
@RequestMapping("/location-property")
public class LocationPropertyController {
    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/save")
    public LocationProperty save(@RequestBody LocationProperty reqEntity){
        try {
            String endpoint = RETAIL_BASE_URL+"/api/location-property/save";

            // Assumes an authenticated request whose principal is a UserPrincipal; otherwise the
            // cast or a null authentication throws and ends in the IllegalStateException below.
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
            // An existing id means an update, so only the modified pair is set and the created
            // pair is left as the client sent it.
            if (reqEntity.getId()!=null){
                reqEntity.setModifiedBy(String.valueOf(user.getId()));
                reqEntity.setModifiedDate(new Date());
            }else {
                reqEntity.setCreatedBy(String.valueOf(user.getId()));
                reqEntity.setCreatedDate(new Date());
            }
            reqEntity.setUserName(user.getUsername());

            HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id",String.valueOf(user.getId())));
            HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(reqEntity),header);

            LocationProperty result = template.exchange(endpoint, HttpMethod.POST,req,LocationProperty.class).getBody();
            return result;

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a non-2xx reply that RestTemplate turns into an exception, is
            // rethrown wrapped, so the caller gets an error rather than null.
            throw new IllegalStateException("Saving location of property failed", e);
        }
    }

    @GetMapping("/get")
    public LocationProperty get(@RequestParam("cid") String cid){
        try {
            // cid becomes one encoded path segment, so a value such as 12 gives
            // base/api/location-property/12, and a slash inside cid is escaped instead of adding a
            // segment.
            URI endpoint = UriComponentsBuilder.fromUriString(RETAIL_BASE_URL)
                    .path("/api/location-property")
                    .pathSegment(cid)
                    .build()
                    .encode()
                    .toUri();

            LocationProperty result = template.exchange(endpoint,HttpMethod.GET,null,LocationProperty.class).getBody();
            return result;

        } catch (Exception e) {
            e.printStackTrace();
            // Unlike save, a failed lookup returns null, which Spring writes as an empty response
            // body.
            return null;
        }
    }
}
