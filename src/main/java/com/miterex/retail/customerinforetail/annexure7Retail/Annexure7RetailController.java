/*
 * Relays annexure seven reads and saves for a customer to the retail service over HTTP, using the
 * shared RestTemplate and the configured retail base URL. get builds the remote path from the cid
 * and then fills in any empty reply, so callers get an object with a non-null child list. save
 * overwrites the audit fields with the current user and time, sends the object as JSON with a
 * user-id header and returns the remote boolean. Any failure in save gives false, while a failure
 * in get is wrapped and rethrown.
 */
package com.miterex.retail.customerinforetail.annexure7Retail;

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
@RequestMapping("/consumer/annexure/seven")
public class Annexure7RetailController {
    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;
    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;

    @GetMapping("/get")
    public Annexure7RetailDto get(@RequestParam("cid") String cid) {
        try {
            URI endpoint = UriComponentsBuilder.fromUriString(RETAIL_BASE_URL)
                    .path("/api/annexure/seven")
                    .pathSegment(cid)
                    .build()
                    .encode()
                    .toUri();

            // A null request entity sends no body and no extra headers; getBody() can be null when
            // the service answers with an empty body.
            Annexure7RetailDto result = template
                    .exchange(endpoint, HttpMethod.GET, null, Annexure7RetailDto.class)
                    .getBody();

            // An empty reply becomes a new DTO, and a missing child list becomes an empty list, so
            // the client can always iterate childList.
            if (result == null) {
                result = new Annexure7RetailDto();
            }
            if (result.getChildList() == null) {
                result.setChildList(new ArrayList<>());
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalStateException("Retail service request failed", e);
        }
    }

    @PostMapping("/save")
    public boolean save(@RequestBody Annexure7RetailDto annexure7Retail) {
        String endpoint = RETAIL_BASE_URL + "/api/annexure/seven/save";
        // The principal is read outside the try block, so a missing authentication or a principal
        // that is not a UserPrincipal escapes as an exception instead of returning false.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        try {
            // createdBy and createdDate come from the server-side user and clock, replacing
            // whatever the client sent.
            annexure7Retail.setCreatedBy(String.valueOf(user.getId()));
            annexure7Retail.setCreatedDate(new Date());
            HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(annexure7Retail), header);
            // Unboxing a null body throws NullPointerException, which the catch below turns into a
            // false result.
            boolean result = template.exchange(endpoint, HttpMethod.POST, req, Boolean.class).getBody();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every failure collapses to false, so the caller cannot tell a rejected save from a
        // transport error.
        return false;
    }
}
