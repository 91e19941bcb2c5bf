/*
 * Relays borrower-property saves and lookups from this service's /information-borrower-property
 * endpoints to the retail API at the configured base URL, through the shared RestTemplate. save
 * takes the UserPrincipal from the security context, stamps audit fields and the user name on the
 * incoming object, and posts it as JSON with a user-id header. get puts the caller's cid into one
 * encoded path segment and returns the retail API's body, or null when the call fails.
 */
package com.miterex.retail.customerinforetail.informationBorrowerProperty;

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
@RequestMapping(value = "/information-borrower-property")
public class InformationBorrowerPropertyController {

    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/save")
    public InformationBorrowerProperty save(@RequestBody InformationBorrowerProperty reqEntity)
    {
        InformationBorrowerProperty response = null;
        try {
            String endpoint = RETAIL_BASE_URL + "/api/information-borrower-property/save";
            // This expects an authenticated request whose principal is a UserPrincipal. A null
            // authentication or another principal type throws here, inside the try block.
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
            // A non-null id marks an existing record, so only modifiedBy and modifiedDate are set.
            // For example, with id 42 and user id 7, modifiedBy becomes "7", and any created
            // fields stay as the client sent them.
            if (reqEntity.getId() != null)
            {
                reqEntity.setModifiedBy(String.valueOf(user.getId()));
                reqEntity.setModifiedDate(new Date());
            }
            else
            {
                reqEntity.setCreatedBy(String.valueOf(user.getId()));
                reqEntity.setCreatedDate(new Date());
            }
            reqEntity.setUserName(user.getUsername());
            HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(reqEntity), header);
            response = template.exchange(endpoint, HttpMethod.POST, req, InformationBorrowerProperty.class).getBody();
        } catch (Exception e) {
            e.printStackTrace();
            // Every failure, including a 4xx or 5xx reply that RestTemplate turns into an
            // exception, reaches the caller as IllegalStateException with its cause attached.
            throw new IllegalStateException("Upstream save failed", e);
        }
        return response;
    }

    @GetMapping("/get")
    public InformationBorrowerProperty get(@RequestParam("cid")String cid)
    {
        InformationBorrowerProperty result = null;
        // These two values are rejected because a "." or ".." segment is read as the current or
        // parent directory and would point the request at a different retail path.
        if (".".equals(cid) || "..".equals(cid)) {
            throw new IllegalArgumentException("Invalid cid");
        }
        try {
            URI endpoint = UriComponentsBuilder.fromUriString(RETAIL_BASE_URL)
                    .path("/api/information-borrower-property")
                    .pathSegment(cid)
                    .build()
                    .encode()
                    .toUri();
            result = template.exchange(endpoint, HttpMethod.GET, null, InformationBorrowerProperty.class).getBody();
        } catch (Exception e) {
            e.printStackTrace();
            // The error is only logged, and the caller gets null, the same as for an empty
            // response body.
            return result;
        }
        return result;
    }
}
