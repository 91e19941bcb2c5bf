/*
 * Proxies facility-request saves and lookups to the corporate service over HTTP. Save stamps
 * created or modified audit fields on every party and child using the logged-in user's id, then
 * posts the whole wrapper as JSON with that id in a user-id header. The remote service's response
 * body is returned unchanged. Get builds a path from the customer id and returns the remote body,
 * or null on any failure.
 */
package com.miterex.corporate.facilitiesAskedByParty;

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
@RequestMapping("/facilities/asked/by/party")
public class FacilitiesAskedByPartyController {
    /**
     * Base URL of the corporate service; both endpoints append their API path to it, so it should
     * carry no trailing slash.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;


    @PostMapping("/save")
    public FacilitiesAskedByPartyWrapper save(@RequestBody FacilitiesAskedByPartyWrapper req){
        try {
            String endpoint = CORPORATE_BASE_URL + "/api/facilities/asked/by/party/save";
            // Assumes an authenticated request whose principal is a UserPrincipal; otherwise the
            // cast or the null lookup throws and is wrapped below.
            UserPrincipal userPrincipal = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

            // A null party list throws here and surfaces as the IllegalStateException below;
            // toBeDeletedIds passes through untouched.
            for (FacilitiesAskedByParty dto : req.getFacilitiesAskedByParties()) {
                // Children follow their parent's branch: a new child under an existing parent gets
                // modified fields, not created ones.
                if (dto.getId() == null){
                    dto.setCreatedDate(new Date());
                    dto.setCreatedBy(String.valueOf(userPrincipal.getId()));
                    // A null child list is skipped; an empty one simply loops zero times.
                    if (dto.getChildList() != null) for (FacilitiesAskedByPartyChild child : dto.getChildList()){
                        child.setCreatedDate(new Date());
                        child.setCreatedBy(String.valueOf(userPrincipal.getId()));
                    }
                } else {
                    dto.setModifiedBy(String.valueOf(userPrincipal.getId()));
                    dto.setModifiedDate(new Date());

                    if (dto.getChildList() != null) for (FacilitiesAskedByPartyChild child : dto.getChildList()){
                        child.setModifiedDate(new Date());
                        child.setModifiedBy(String.valueOf(userPrincipal.getId()));
                    }
                }
            }

            // The remote service reads the acting user from this header, separate from the audit
            // fields already set in the body.
            HttpHeaders headers = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf( userPrincipal.getId()) ) );
            HttpEntity<String> request = new HttpEntity<>(jsonHandler.convertToJSON(req), headers);

            // Returns only the body, which may be null if the service replies with no content.
            return template.exchange(endpoint, HttpMethod.POST, request, FacilitiesAskedByPartyWrapper.class).getBody();

        }catch (Exception e) {
            e.printStackTrace();
            // Wrapping keeps the cause, so callers see the remote or serialization error behind
            // the failure.
            throw new IllegalStateException("Saving the facilities asked by the party failed", e);
        }
    }

    @GetMapping("/get")
    public FacilitiesAskedByPartyWrapper get(@RequestParam("cid") String cid){
        try {
            // pathSegment plus encode escapes characters in cid, so a value such as "a/b" stays
            // one segment rather than adding a path level.
            URI endpoint = UriComponentsBuilder.fromUriString(CORPORATE_BASE_URL + "/api/facilities/asked/by/party")
                    .pathSegment(cid)
                    .build()
                    .encode()
                    .toUri();

            // No request entity is sent, so no user-id header goes with lookups.
            return template.exchange(endpoint, HttpMethod.GET, null, FacilitiesAskedByPartyWrapper.class).getBody();

        }catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception, so callers cannot tell a failed lookup from an empty
        // response.
        return null;
    }
}
