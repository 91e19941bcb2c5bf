/*
 * Relays property schedules between this service's endpoints and the retail API. get fetches a
 * schedule by the cid path segment and always returns a DTO with a non-null child list. save
 * stamps created-by fields from the Spring Security principal, serializes the DTO with JsonHandler
 * and posts it, returning the remote boolean.
 */
package com.miterex.retail.customerinforetail.retailScheduleOfProperty;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.net.URI;
import java.util.ArrayList;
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
@RequestMapping("/retail/schedule-of-property")
public class RetailScheduleOfPropertyController {
    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;
    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;

    @GetMapping("/get")
    public RetailScheduleOfPropertyDto get(@RequestParam("cid") String cid) {
        try {
            // For example, cid 15 yields base-url + /api/retail/schedule-of-property/15.
            URI endpoint = endpointWithId("/api/retail/schedule-of-property", cid);

            var result = this.template
                    .exchange(endpoint, HttpMethod.GET, null, RetailScheduleOfPropertyDto.class)
                    .getBody();

            // An empty response becomes an empty DTO and a null child list becomes an empty list,
            // so callers can iterate childList without null checks.
            if (result == null) {
                result = new RetailScheduleOfPropertyDto();
            }

            if (result.getChildList() == null) {
                result.setChildList(new ArrayList<>());
            }

            return result;
        } catch (Exception e) {
            e.printStackTrace();
            // A failed fetch is raised as an IllegalStateException, whereas save reports failure
            // by returning false.
            throw new IllegalStateException("Failed to load schedule of property", e);
        }
    }

    @PostMapping("/save")
    public boolean save(@RequestBody RetailScheduleOfPropertyDto retailScheduleOfProperty) {
        String endpoint = RETAIL_BASE_URL + "/api/retail/schedule-of-property/save";

        // Read outside the try, so a missing authentication or a principal of another type
        // propagates as a runtime exception instead of returning false.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext()
                .getAuthentication()
                .getPrincipal();

        try {
            // Created fields are stamped on every save, even for a schedule saved before; modified
            // fields are never set here.
            retailScheduleOfProperty.setCreatedBy(String.valueOf(user.getId()));
            retailScheduleOfProperty.setCreatedDate(new Date());

            // JsonHandler.setHeader builds the headers from the given map, whose only entry is the
            // user-id.
            HttpHeaders header = JsonHandler.setHeader(
                    Collections.singletonMap("user-id", String.valueOf(user.getId()))
            );

            // The DTO is sent as a JSON string produced by JsonHandler rather than by the
            // RestTemplate's converters.
            HttpEntity<String> req = new HttpEntity<String>(JsonHandler.convertToJSON(retailScheduleOfProperty), header);

            // The Boolean body is unboxed, so a null body throws NullPointerException, which the
            // catch below turns into false.
            boolean result = this.template.exchange(endpoint, HttpMethod.POST, req, Boolean.class).getBody();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only when an exception was caught and logged.
        return false;

    }

    private URI endpointWithId(String path, String id) {
        // Rejects '.' and '..' because such a segment could be resolved as a dot-segment and
        // change the target path.
        if (".".equals(id) || "..".equals(id)) {
            throw new IllegalArgumentException("Invalid id");
        }
        return UriComponentsBuilder.fromUriString(RETAIL_BASE_URL + path)
                .pathSegment(id)
                .build()
                .encode()
                .toUri();
    }
}
