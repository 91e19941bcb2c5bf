/*
 * Relays decline-letter saves and lookups to the corporate service through RestTemplate. Save
 * stamps the letter with the logged-in user's id and a creation or modification time, posts it as
 * JSON and returns the service's reply. Get builds the lookup URL from the cid and returns the
 * fetched letter, or null on failure.
 */
package com.miterex.corporate.corDeclineLetter;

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
@RequestMapping("/decline/letter")
public class CorDeclineLetterController {

    /**
     * Base URL of the corporate service; every endpoint below is appended to it.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;
    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/save")
    public CorDeclineLetter save(@RequestBody CorDeclineLetter reqEntity) {
        try {
            String endpoint = CORPORATE_BASE_URL + "/api/decline/letter/save";
            // The cast expects a UserPrincipal; any other principal type throws, and the catch
            // below turns that into IllegalStateException.
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
            String userId = String.valueOf(user.getId());
            // A present id marks an update, so only the modified fields are stamped; a null id
            // marks a new letter and stamps the created fields instead.
            if (reqEntity.getId() != null) {
                reqEntity.setModifiedBy(userId);
                reqEntity.setModifiedDate(new Date());
            } else {
                reqEntity.setCreatedBy(userId);
                reqEntity.setCreatedDate(new Date());
            }
            HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.APPLICATION_JSON);
            // The same user id goes downstream as a header as well as inside the audit fields.
            headers.set("user-id", userId);
            HttpEntity<CorDeclineLetter> req = new HttpEntity<>(reqEntity, headers);
            CorDeclineLetter result = template.exchange(endpoint, HttpMethod.POST, req, CorDeclineLetter.class).getBody();
            return result;
        } catch (Exception e){
            e.printStackTrace();
            throw new IllegalStateException("Decline letter save failed", e);
        }
    }

    @GetMapping("/get")
    public CorDeclineLetter get(@RequestParam("cid") String cid) {
        try {
            // pathSegment treats cid as a single segment: a cid of 42 yields
            // .../api/decline/letter/42, and a slash inside cid is encoded rather than splitting
            // the path.
            URI endpoint = UriComponentsBuilder.fromUriString(CORPORATE_BASE_URL)
                    .path("/api/decline/letter")
                    .pathSegment(cid)
                    .build()
                    .encode()
                    .toUri();
            // No request entity is passed, so unlike save this call sends no user-id header.
            CorDeclineLetter result = template.exchange(endpoint, HttpMethod.GET, null, CorDeclineLetter.class).getBody();
            return result;
        } catch (Exception e){
            e.printStackTrace();
        }
        // Errors are swallowed, so a null result covers both a failed call and an empty response
        // body.
        return null;
    }
}
