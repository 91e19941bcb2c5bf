/*
 * Passes manual sanction letters through to the corporate service at the configured base URL. Save
 * fills audit fields from the authenticated user and posts the letter with a user-id header. Get
 * fetches one letter, using cid as a path segment.
 */
package com.miterex.corporate.corManualSancLet;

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
@RequestMapping(value = "/manual/sanction/letter")
public class CorManualSancLetController {

    /**
     * Endpoint paths are appended by string concatenation, so this value must form a valid prefix
     * with each /api path.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping(value = "/save")
    public CorManualSancLet save(@RequestBody CorManualSancLet reqEntity) {
        try {
            String endpoint = CORPORATE_BASE_URL + "/api/manual/sanction/letter/save";

            // The principal is cast without a check; a non-UserPrincipal principal throws
            // ClassCastException, which the catch rethrows wrapped.
            UserPrincipal user =
                    (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
            // An id means an update, so only the modified fields are set; without one, only the
            // created fields are. The pair not set keeps the values sent by the client.
            if (reqEntity.getId() != null) {
                reqEntity.setModifiedBy(String.valueOf(user.getId()));
                reqEntity.setModifiedDate(new Date());
            } else {
                reqEntity.setCreatedBy(String.valueOf(user.getId()));
                reqEntity.setCreatedDate(new Date());
            }

            HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.APPLICATION_JSON);
            // The user id is sent both as a header and, through the audit fields, in the body.
            headers.set("user-id", String.valueOf(user.getId()));
            HttpEntity<CorManualSancLet> req = new HttpEntity<>(reqEntity, headers);
            ResponseEntity<CorManualSancLet> result = template.exchange(endpoint, HttpMethod.POST, req, CorManualSancLet.class);
            return result.getBody();

        } catch (Exception e) {
            e.printStackTrace();
            // Failures, including error statuses that RestTemplate raises as exceptions, become an
            // unchecked exception so the request fails.
            throw new RuntimeException(e);
        }
    }

    @GetMapping(value = "/get")
    public CorManualSancLet get(@RequestParam("cid") String cid) {
        CorManualSancLet result = null;
        try {
            // cid becomes an encoded path segment, e.g. cid 15 gives the base URL plus
            // /api/manual/sanction/letter/15.
            URI endpoint = UriComponentsBuilder.fromUriString(CORPORATE_BASE_URL + "/api/manual/sanction/letter")
                    .pathSegment(cid).build().encode().toUri();
            ResponseEntity<CorManualSancLet> response = template.exchange(endpoint, HttpMethod.GET, null,
                    CorManualSancLet.class);
            result = response.getBody();

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure is logged and turned into a null response, so a missing letter and a
            // service error look the same to the client.
            return null;

        }
        return result;
    }

}
