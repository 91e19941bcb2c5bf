/*
 * Relays copy-to requests from this service's REST endpoints to the retail API over HTTP. save
 * takes the current user from the Spring Security context, fills the audit fields and the user
 * name, and posts the record as JSON with a user-id header. get sends the loan id as an encoded
 * path segment and returns the remote result. Both methods use the configured retail base URL and
 * the shared RestTemplate.
 */
package com.miterex.retail.customerinforetail.retailCopyTo;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.net.URI;
import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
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
@RequestMapping("/retail/copy/to")
public class RetailCopyToController {
    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;
    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/save")
    public RetailCopyTo save(@RequestBody RetailCopyTo reqEntity) {
        try {
            final String endpoint = RETAIL_BASE_URL + "/api/retail/copy/to/save";
            final UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext()
                    .getAuthentication()
                    .getPrincipal();
            // An existing id counts as an update, so the modified fields are set; otherwise the
            // created fields are set.
            if (reqEntity.getId() != null) {
                reqEntity.setModifiedBy(String.valueOf(user.getId()));
                reqEntity.setModifiedDate(new Date());
            } else {
                reqEntity.setCreatedBy(String.valueOf(user.getId()));
                reqEntity.setCreatedDate(new Date());
            }
            // The user name is set on every save, whether the record is new or an update.
            reqEntity.setUserName(user.getUsername());

            var headers = new HttpHeaders();
            headers.setContentType(MediaType.APPLICATION_JSON);
            headers.set("user-id", String.valueOf(user.getId()));
            HttpEntity<RetailCopyTo> reqHttpEntity = new HttpEntity<>(reqEntity, headers);

            var result = template.exchange(endpoint, HttpMethod.POST, reqHttpEntity, RetailCopyTo.class).getBody();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            // Failures while reading the principal, building the request or calling the remote API
            // all become an IllegalStateException.
            throw new IllegalStateException("Unable to save retail copy-to record", e);
        }
    }

    @GetMapping("/get")
    public RetailCopyTo get(@RequestParam("loanId") String loanId) {
        try {
            // For example, loanId 7 yields base-url + /api/retail/copy/to/7.
            final URI endpoint = endpointWithId("/api/retail/copy/to", loanId);

            var result = template.exchange(endpoint, HttpMethod.GET, null, RetailCopyTo.class).getBody();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Errors during the fetch are swallowed after logging, so the client gets null rather than
        // an error status.
        return null;
    }

    private URI endpointWithId(String path, String id) {
        // A '.' or '..' id is refused because such a segment could be treated as a relative path
        // step.
        if (".".equals(id) || "..".equals(id)) {
            throw new IllegalArgumentException("Invalid id");
        }
        // The id is encoded as a single path segment, so a '/' inside it cannot create another
        // segment.
        return UriComponentsBuilder.fromUriString(RETAIL_BASE_URL + path)
                .pathSegment(id)
                .build()
                .encode()
                .toUri();
    }
}
