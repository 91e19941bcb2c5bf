/*
 * Exposes two REST endpoints that forward requests to the corporate service at the configured base
 * URL through the injected RestTemplate. saveAll serialises the posted list to JSON and sends it
 * with the logged-in user's id in a user-id header, then relays the service's boolean answer.
 * getData fetches the combined record for one corporate id and returns it unchanged. Neither
 * method rethrows: failures are printed, then become a 500 carrying false, or a null result.
 */
package com.miterex.corporate.corCollateralSecurity;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.net.URI;
import java.util.Collections;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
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
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponentsBuilder;

@RestController
@RequestMapping("/corporate/collateral/security")
public class CorCollateralSecurityController {
    /**
     * Joined to fixed paths by plain string concatenation, so a trailing slash here would appear
     * doubled in both endpoint URLs.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;
    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/saveAll")
    public ResponseEntity<Boolean> saveAll(@RequestBody List<CorCollateralSecurityDto> schedules) {
        Boolean body;
        try {
            final String endpoint = CORPORATE_BASE_URL + "/api/collateral/security/saveAll";
            // Assumes authentication has installed a UserPrincipal; a missing or different
            // principal throws here and lands in the catch below.
            UserPrincipal user =
                    (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
            HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id",
                    String.valueOf(user.getId())));
            HttpEntity<String> req  = new HttpEntity<>(JsonHandler.convertToJSON(schedules), header);
             body =
                    template.exchange(endpoint,
                            HttpMethod.POST, req
                            , Boolean.class).getBody();
        } catch (Exception e) {
            // Any failure ends here, including a non-2xx reply, which RestTemplate's default error
            // handling raises as an exception; the caller then sees status 500 with false.
            e.printStackTrace();
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body(false);
        }
        // Boolean.TRUE.equals turns a null or false body into false, so a 200 response always
        // carries a non-null boolean.
        return ResponseEntity.ok(Boolean.TRUE.equals(body));
    }

    @GetMapping("/get")
    public CorCollateralSecurityResponse getData(@RequestParam("cid") String cid) {
        try {
            // cid is expanded into its own path segment and then percent-encoded, so cid "A/1"
            // becomes .../security/A%2F1 rather than adding a path level.
            final URI endpoint = UriComponentsBuilder
                    .fromUriString(CORPORATE_BASE_URL + "/api/collateral/security")
                    .pathSegment("{cid}")
                    .buildAndExpand(cid)
                    .encode()
                    .toUri();
            // Sent with a null request entity, so unlike saveAll no user-id header is sent.
            ResponseEntity<CorCollateralSecurityResponse> response =
                    template.exchange(endpoint,
                            HttpMethod.GET, null
                            , CorCollateralSecurityResponse.class);
            return response.getBody();
        } catch (Exception e) {
            // Returns null instead of an error status, so callers get a 200 with no body.
            e.printStackTrace();
            return null;
        }
    }
}
