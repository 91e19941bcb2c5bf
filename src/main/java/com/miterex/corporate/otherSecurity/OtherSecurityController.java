/*
 * Relays saves and lookups of other-security entries to the corporate module's API, using the
 * configured base URL, RestTemplate and JsonHandler. save fills audit fields from the signed-in
 * user and posts the entity as JSON with a user-id header. It returns the saved entity taken from
 * the response. get fetches an entry by corporate id and yields null on failure.
 */
package com.miterex.corporate.otherSecurity;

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
@RequestMapping(value = "/other/security")
public class OtherSecurityController {
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/save")
    public OtherSecurity save(@RequestBody OtherSecurity rEntity) {
        try {
            String endpoint = CORPORATE_BASE_URL + "/api/other/security/save";
            UserPrincipal user = (UserPrincipal)SecurityContextHolder.getContext().getAuthentication().getPrincipal();
            // A present id means an update, so the modified fields are set. Otherwise the created
            // fields are set, and the other pair is left as received.
            if (rEntity.getId() != null) {
                rEntity.setModifiedBy(String.valueOf(user.getId()));
                rEntity.setModifiedDate(new Date());
            } else {
                rEntity.setCreatedBy(String.valueOf(user.getId()));
                rEntity.setCreatedDate(new Date());
            }

            // The header map has one entry, user-id, carrying the same id written into the audit
            // fields.
            HttpHeaders header = this.jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            HttpEntity<String> req = new HttpEntity(this.jsonHandler.convertToJSON(rEntity), header);
            return this.template.exchange(endpoint, HttpMethod.POST, req, OtherSecurity.class).getBody();
        } catch (Exception e) {
            e.printStackTrace();
            // Every exception, unchecked ones included, is wrapped in an IllegalStateException
            // with a fixed message. Callers therefore see one exception type with the cause
            // attached.
            throw new IllegalStateException("Failed to save other security", e);
        }
    }

    @GetMapping("/get")
    public OtherSecurity get(@RequestParam("cid") String cid) {
        try {
            // pathSegment encodes cid as a single segment, so "C 12" becomes
            // ".../api/other/security/C%2012".
            URI endpoint = UriComponentsBuilder.fromUriString(CORPORATE_BASE_URL + "/api/other/security")
                    .pathSegment(cid).build().encode().toUri();
            return this.template.exchange(endpoint, HttpMethod.GET, null, OtherSecurity.class).getBody();
        } catch (Exception e) {
            e.printStackTrace();
            // Null also results from an empty response body, so it covers both failed and empty
            // lookups.
            return null;
        }
    }

}
