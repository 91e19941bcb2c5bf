/*
 * Proxies saving and reading of per-loan lacking-papers notes to the retail API. Save stamps audit
 * data and the username from the security context onto the entity, then posts it as a JSON string.
 * Save failures are rethrown wrapped, whereas read failures are swallowed and yield null.
 */
package com.miterex.retail.customerinforetail.lackingsPapers;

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
@RequestMapping(value = "/lackings/papers")
public class LackingsPapersController {

    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;

    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/save")
    public LackingsPapers save(@RequestBody LackingsPapers reqEntity) {
        try {
            // The URL is built by plain concatenation, with no encoding step, because the path is
            // fixed and carries no user input.
            String endpoint = RETAIL_BASE_URL + "/api/lackings/papers/save";
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
            // Here the test runs the opposite way from the integrity controller, but the rule is
            // the same: an existing id means update, and null means create.
            if (reqEntity.getId() != null) {
                reqEntity.setModifiedBy(String.valueOf(user.getId()));
                reqEntity.setModifiedDate(new Date());
            } else {
                reqEntity.setCreatedBy(String.valueOf(user.getId()));
                reqEntity.setCreatedDate(new Date());
            }
            // The username travels inside the body here, not as a query parameter.
            reqEntity.setUserName(user.getUsername());
            HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            // The body is pre-serialized to a String by JsonHandler, so RestTemplate sends it
            // as-is with the headers that JsonHandler.setHeader builds.
            HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(reqEntity), header);
            ResponseEntity<LackingsPapers> res = template.exchange(endpoint, HttpMethod.POST, req, LackingsPapers.class);
            return res.getBody();
        } catch (Exception e) {
            e.printStackTrace();
            // The stack trace is printed and the failure is still propagated, so a failed save
            // never returns null.
            throw new IllegalStateException("Failed to save lackings papers", e);
        }
    }

    @GetMapping("/get")
    public LackingsPapers get(@RequestParam("loanId") String loanId) {
        try {
            URI endpoint = UriComponentsBuilder.fromUriString(RETAIL_BASE_URL)
                    .path("/api/lackings/papers")
                    .pathSegment(loanId)
                    .build().encode().toUri();
            ResponseEntity<LackingsPapers> res = template.exchange(endpoint, HttpMethod.GET, null, LackingsPapers.class);
            LackingsPapers result = res.getBody();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure, including an error status from the retail API, comes back as null and not
        // as an error.
        return null;
    }
}
