/*
 * Passes annexure-six requests through to the corporate API service with RestTemplate and holds no
 * data of its own. Save sends the posted body as JSON, with the signed-in user's id in a user-id
 * header, and returns what the service sends back. Get makes two GET calls keyed by the same cid
 * and merges both results into one map. Save needs an authenticated principal of type
 * UserPrincipal.
 */
package com.miterex.corporate.annexureSix;

import com.miterex.base.JsonHandler;
import com.miterex.corporate.particularOfBusinessUpdated.ParticularOfBusinessUpdated;
import com.miterex.user.UserPrincipal;

import java.net.URI;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponentsBuilder;

@RestController
@RequestMapping("/annexure/six")
public class AnnexureSixController {

    /**
     * Every downstream path below is appended to this configured base URL.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/save")
    public AnnexureSix save(@RequestBody AnnexureSix reqEntity) {
        try {
            String endpoint = CORPORATE_BASE_URL + "/api/annexure/six/save";
            // The cast needs a UserPrincipal; any other principal type throws ClassCastException,
            // which the catch below wraps.
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

            HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            HttpEntity<String> req = new HttpEntity<String>(jsonHandler.convertToJSON(reqEntity), header);

            // The service's body is returned as is, so an empty response body becomes null.
            return template.exchange(endpoint, HttpMethod.POST, req, AnnexureSix.class).getBody();
        } catch (Exception e) {
            e.printStackTrace();
            // Wrapping the cause lets the exception reach Spring, so the caller gets the
            // framework's error response rather than a body.
            throw new IllegalStateException("Error saving data", e);
        }
    }


    @GetMapping("/get")
    @ResponseBody public ResponseEntity<?> get(@RequestParam("cid") String cid) {
        try {
            // 1. Get AnnexureSix (single object)
            URI annexureSixUrl = UriComponentsBuilder.fromUriString(CORPORATE_BASE_URL + "/api/annexure/six/{cid}")
                    .buildAndExpand(cid).encode().toUri();
            // The cid fills the path variable and is encoded, so cid 12 requests
            // .../api/annexure/six/12.
            AnnexureSix annexureSix = template.exchange(annexureSixUrl, HttpMethod.GET, null, AnnexureSix.class).getBody();

            // 2. Get ParticularOfBusinessUpdated List
            URI businessUpdatedUrl = UriComponentsBuilder.fromUriString(CORPORATE_BASE_URL + "/api/particular/business/updated/list")
                    .queryParam("gid", "{gid}").buildAndExpand(cid).encode().toUri();
            // The same cid is sent as the gid query parameter, so cid 12 requests .../list?gid=12.
            List<ParticularOfBusinessUpdated> businessUpdatedList =
                    template.exchange(businessUpdatedUrl, HttpMethod.GET, null,
                            new ParameterizedTypeReference<List<ParticularOfBusinessUpdated>>() {}).getBody();

            // 3. Combine into single response
            Map<String, Object> response = new HashMap<>();
            // Despite the key name, this holds the single AnnexureSix from the first call, or null
            // when its body was empty.
            response.put("annexureSixList", annexureSix); // single object
            response.put("particularOfBusinessUpdatedList", businessUpdatedList); // list

            return ResponseEntity.ok(response);

        } catch (Exception e) {
            e.printStackTrace();
            // A failure in either call lands here, so any result already fetched by the first call
            // is dropped and the client gets only a plain-text 500.
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR)
                    .body("Error retrieving data");
        }
    }

}
