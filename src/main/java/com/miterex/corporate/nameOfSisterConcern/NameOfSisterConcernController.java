/*
 * Relays sister-concern requests from the signed-in user to the corporate service, whose base URL
 * comes from configuration. Saving stamps each record with the current user's id and time, then
 * posts the whole batch with a user-id header and returns the service's reply. Reading fetches one
 * corporate's batch by its id and yields null on any failure.
 */
package com.miterex.corporate.nameOfSisterConcern;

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
@RequestMapping("/name/of/sister/concern")
public class NameOfSisterConcernController {

    /**
     * Endpoint paths are appended to this value by plain concatenation, so a trailing slash here
     * would produce a double slash in every URL.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;


    @PostMapping("/save")
    public NameOfSisterConcernReq save(@RequestBody NameOfSisterConcernReq req) {
        try {
            String endpoint = CORPORATE_BASE_URL + "/api/name/of/sister/concern/save";
            // A missing authentication or a principal of another type fails here, and the catch
            // below turns that failure into an IllegalStateException.
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
            // New entries get creation stamps, existing ones modification stamps
            for (NameOfSisterConcern entity : req.getEntityList()) {
                // A null id marks a record not yet stored; for example, id null gets createdBy and
                // createdDate, while id 7 gets modifiedBy and modifiedDate instead.
                if (entity.getId() == null) {
                    entity.setCreatedDate(new Date());
                    entity.setCreatedBy(String.valueOf(user.getId()));
                } else {
                    entity.setModifiedBy(String.valueOf(user.getId()));
                    entity.setModifiedDate(new Date());
                }
            }
            HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.APPLICATION_JSON);
            // The caller's id travels in a user-id header as well as in the stamped fields, so a
            // batch that only lists ids to delete still carries it.
            headers.set("user-id", String.valueOf(user.getId()));
            HttpEntity<NameOfSisterConcernReq> requestEntity = new HttpEntity<>(req, headers);
            // Returns whatever body the service answers with. Errors thrown by the template during
            // the call also end up in the catch.
            return template.exchange(endpoint, HttpMethod.POST, requestEntity, NameOfSisterConcernReq.class).getBody();
        } catch (Exception e) {
            e.printStackTrace();
            // Every failure, including a null entity list in the loop above, reaches the caller as
            // IllegalStateException with the original cause kept.
            throw new IllegalStateException("Failed to save name of sister concern", e);
        }
    }

    @GetMapping("/get")
    public NameOfSisterConcernReq get(@RequestParam("cid") String cid) {
        try {
            // The cid is added as its own encoded path segment, so cid "A 1" yields
            // .../api/name/of/sister/concern/A%201.
            URI endpoint = UriComponentsBuilder.fromUriString(CORPORATE_BASE_URL + "/api/name/of/sister/concern")
                    .pathSegment(cid)
                    .build()
                    .encode()
                    .toUri();
            return template.exchange(endpoint, HttpMethod.GET, null,
                    NameOfSisterConcernReq.class).getBody();
        } catch (Exception e) {
            e.printStackTrace();
            // Unlike save, read failures are swallowed here, and the caller gets null, which the
            // endpoint sends back as an empty body.
            return null;
        }
    }
}
