/*
 * Relays annexure 3 reads and saves to the corporate service, using annexure_3 in the remote
 * paths. get returns the remote object or an empty one. save stamps the signed-in user's id and
 * the current time, posts the JSON with a user-id header, and returns the remote boolean. Errors
 * inside the try blocks are printed, not rethrown.
 */
package com.miterex.corporate.annexure3;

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
@RequestMapping("/annexure3")
public class Annexure3Controller {

    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;


    @GetMapping("/get")
    public Annexure3Dto get(@RequestParam("cid") String cid) {

        try {
            // The cid becomes one encoded segment, e.g. cid 7 gives <base>/api/annexure_3/7.
            URI endpoint = UriComponentsBuilder.fromUriString(CORPORATE_BASE_URL)
                    .pathSegment("api", "annexure_3", cid)
                    .build()
                    .encode()
                    .toUri();

            Annexure3Dto result = template.exchange(endpoint, HttpMethod.GET, null, Annexure3Dto.class).getBody();

            // Only the object itself is defaulted; no nested fields are filled in.
            if (result == null) result = new Annexure3Dto();

            return result;
        } catch (Exception e) {
            // Covers connection failures and 4xx or 5xx replies, which RestTemplate's default
            // error handler throws.
            e.printStackTrace();
            return new Annexure3Dto();
        }
    }

    @PostMapping("/save")
    public boolean save(@RequestBody Annexure3Dto annexure3) {
        String endpoint = CORPORATE_BASE_URL + "/api/annexure_3/save";
        boolean result = false;
        // Read before the try, so a missing authentication or a principal that is not a
        // UserPrincipal escapes as an exception.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        try {
            // Overwrites any creator and date the client sent.
            annexure3.setCreatedBy(String.valueOf(user.getId()));
            annexure3.setCreatedDate(new Date());
            // The same user id also travels as a header.
            HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            HttpEntity<String> req = new HttpEntity<String>(JsonHandler.convertToJSON(annexure3), header);
            // A null body fails unboxing inside the try, so the caller sees false.
            result = template.exchange(endpoint, HttpMethod.POST, req, Boolean.class).getBody();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        }
    }
}
