/*
 * Proxies LC particulars requests to the corporate service through the injected RestTemplate. save
 * stamps audit fields on each entity from the authenticated principal, adds a user-id header and
 * posts the wrapper onward. get puts cid into the remote path and returns the remote body. On
 * failure, save rethrows a wrapped exception, while get logs and returns null.
 */
package com.miterex.corporate.partiMasterLC;

import com.miterex.user.UserPrincipal;

import java.net.URI;
import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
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
@RequestMapping(value = "/particulars/master/lc")
public class PartiMasterLCController {

    /**
     * Both endpoints append fixed paths to this injected base URL.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @PostMapping("/save")
    public PartiMasterLCWrapper save(@RequestBody PartiMasterLCWrapper req) {
        try {
            final String endpoint = CORPORATE_BASE_URL + "/api/particulars/master/lc/save";

            // The cast assumes the principal is a UserPrincipal. A missing authentication or
            // another principal type throws here, and the catch below turns that into an
            // IllegalStateException.
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

            // The entity list must be non-null, because a null list throws inside the try. An
            // empty list sends no stamps and is forwarded as is.
            for (PartiMasterLC entity : req.getEntityList()) {
                if (entity.getId() == null) {
                    entity.setCreatedDate(new Date());
                    entity.setCreatedBy(String.valueOf(user.getId()));
                } else {
                    entity.setModifiedBy(String.valueOf(user.getId()));
                    entity.setModifiedDate(new Date());
                }
            }

            // Create headers
            HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.APPLICATION_JSON);
            // The header carries the same user id that was written into the audit fields above.
            headers.set("user-id", String.valueOf(user.getId()));

            // Wrap request body with headers
            HttpEntity<PartiMasterLCWrapper> requestEntity = new HttpEntity<>(req, headers);

            // send with headers
            ResponseEntity<PartiMasterLCWrapper> res = template.exchange(
                    endpoint, HttpMethod.POST, requestEntity, PartiMasterLCWrapper.class
            );

            return res.getBody();
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception from the steps above reaches the caller as an IllegalStateException
            // that keeps the cause.
            throw new IllegalStateException("Failed to save particulars master LC", e);
        }
    }

    @GetMapping("/get")
    public PartiMasterLCWrapper get(@RequestParam("cid") String cid) {
        try {
            // cid becomes one path segment. For example, cid "7" yields the base URL followed by
            // "/api/particulars/master/lc/7".
            final URI endpoint = UriComponentsBuilder.fromUriString(CORPORATE_BASE_URL)
                    .path("/api/particulars/master/lc")
                    .pathSegment(cid)
                    .build()
                    .encode()
                    .toUri();

            // A null request entity sends no body and no extra headers, so no user-id header is
            // sent, unlike in save.
            ResponseEntity<PartiMasterLCWrapper> res = template.exchange(
                    endpoint, HttpMethod.GET, null, PartiMasterLCWrapper.class
            );

            return res.getBody();
        } catch (Exception e) {
            e.printStackTrace();
            // Failures are swallowed here, so the caller gets an empty body rather than an error.
            return null;
        }
    }

}
