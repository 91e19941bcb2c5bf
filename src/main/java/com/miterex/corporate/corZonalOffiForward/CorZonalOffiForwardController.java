/*
 * Relays zonal-office forwarding saves and lookups to the corporate module's API at a configured
 * base URL, using the injected RestTemplate. save records who created or last changed the entity,
 * sends that user id as a user-id header and POSTs the entity as JSON. get builds the lookup URL
 * from cid through segmentUri and GETs one record. Nothing is shared between calls except the
 * injected beans.
 */
package com.miterex.corporate.corZonalOffiForward;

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
@RequestMapping("/zonal/office/forwarding")
public class CorZonalOffiForwardController {

    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;
    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/save")
    public CorZonalOffiForward save(@RequestBody CorZonalOffiForward reqEntity) {
        try {
            String endpoint = CORPORATE_BASE_URL + "/api/zonal/office/forwarding/save";
            // Any principal that is not a UserPrincipal, or a missing authentication, throws here
            // and is rethrown by the catch as an IllegalStateException.
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
            // An id sent by the client selects the update path and its modified fields; without an
            // id the record counts as new and gets the created fields.
            if (reqEntity.getId() != null) {
                reqEntity.setModifiedBy(String.valueOf(user.getId()));
                reqEntity.setModifiedDate(new Date());
            } else {
                reqEntity.setCreatedBy(String.valueOf(user.getId()));
                reqEntity.setCreatedDate(new Date());
            }
            HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.APPLICATION_JSON);
            headers.set("user-id", String.valueOf(user.getId()));
            HttpEntity<CorZonalOffiForward> req = new HttpEntity<>(reqEntity, headers);
            return template.exchange(endpoint, HttpMethod.POST, req, CorZonalOffiForward.class).getBody();
        } catch (Exception e) {
            e.printStackTrace();
            // Every failure, including an error status from the corporate API, reaches the caller
            // as this one exception with the original as its cause.
            throw new IllegalStateException("Save failed", e);
        }
    }

    @GetMapping("/get")
    public CorZonalOffiForward get(@RequestParam(name = "cid") String cid) {
        try {
            // cid 15 yields base-url/api/zonal/office/forwarding/15.
            URI endpoint = segmentUri(CORPORATE_BASE_URL + "/api/zonal/office/forwarding", cid);
            CorZonalOffiForward result = template.exchange(endpoint, HttpMethod.GET, null, CorZonalOffiForward.class).getBody();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            // A cid rejected by segmentUri, a failed request and an error reply all return null
            // instead of raising an error.
            return null;
        }
    }

    private static URI segmentUri(String base, String segment) {
        // A bare . or .. would address the current or parent path rather than a record, so both
        // are refused; encode() escapes reserved characters, so cid x/y becomes the one segment
        // x%2Fy.
        if (".".equals(segment) || "..".equals(segment)) {
            throw new IllegalArgumentException("Invalid cid");
        }
        return UriComponentsBuilder.fromUriString(base).pathSegment(segment).build().encode().toUri();
    }
}
